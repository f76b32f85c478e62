/*
 * Tests the GPS and network location services by driving each through its static start and stop
 * actions on the core and checking the fixes that reach the core's Otto bus. The start or stop
 * intent each action records is pulled from the core's shadow and handed to a Robolectric
 * ServiceController. Fixes are injected through the shadow LocationManager, and the test object
 * subscribes to the bus only while a fix is delivered. Each test must run in order: start, fix,
 * stop, then a later fix that must not arrive.
 */
package com.gmail.derry.hussain.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.gmail.derry.hussain.core.ReactorCore;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each location service, started and stopped by its own actions, posts its provider's fixes to the
 * library's bus, and none once stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {
    /**
     * The ReactorCore singleton is the Context that starts the services, lends its LocationManager
     * and owns the bus.
     */
    private final ReactorCore mCore = ReactorCore.getInstance();
    /**
     * Holds every Location the bus delivered during one test; JUnit builds a fresh test object per
     * method, so each test starts with an empty list.
     */
    private final List<Location> mFixes = new ArrayList<>();

    /**
     * Otto calls this for each posted Location, but only while giveFix has this object registered.
     */
    @Subscribe
    public void onFix(Location location) {
        mFixes.add(location);
    }

    @Before
    public void allowLocations() {
        // Fine and coarse location are granted before every test so each provider's requests run
        // with permission.
        shadowOf(mCore).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void gpsServicePostsGpsFixesToTheBusUntilStopped() {
        GpsService.actionStart(mCore);
        // actionStart only records a start intent; startedService checks it and actually creates
        // the service.
        ServiceController<GpsService> service = startedService(GpsService.class);

        assertFixReachesTheBus(LocationManager.GPS_PROVIDER);

        GpsService.actionStop(mCore);
        assertStopped(service);
        // Ten minutes and about 16 km on, past the services' two-minute, 10-metre minimums.
        giveFix(LocationManager.GPS_PROVIDER, 49.0, 10);
        // The count stays at the single first fix, which shows the stopped service no longer
        // forwards its provider's fixes.
        assertEquals(1, mFixes.size());
    }

    @Test
    public void networkServicePostsNetworkFixesToTheBusUntilStopped() {
        NetworkService.actionStart(mCore);
        ServiceController<NetworkService> service = startedService(NetworkService.class);

        assertFixReachesTheBus(LocationManager.NETWORK_PROVIDER);

        NetworkService.actionStop(mCore);
        assertStopped(service);
        // Ten minutes and about 16 km on, past the services' two-minute, 10-metre minimums.
        giveFix(LocationManager.NETWORK_PROVIDER, 49.0, 10);
        assertEquals(1, mFixes.size());
    }

    private <T extends Service> ServiceController<T> startedService(Class<T> serviceClass) {
        // Takes the next start intent recorded on the core and checks it targets serviceClass with
        // ACTION_START.
        Intent start = shadowOf(mCore).getNextStartedService();
        assertEquals(serviceClass.getName(), start.getComponent().getClassName());
        assertEquals(ServiceActions.ACTION_START, start.getAction());
        // Creates the service and delivers that same intent as start id 1; assertStopped later
        // uses id 2.
        return Robolectric.buildService(serviceClass, start).create().startCommand(0, 1);
    }

    private void assertFixReachesTheBus(String provider) {
        // First fix at minute 0, so exactly one bus event is expected, carrying this provider and
        // a latitude within 1e-9.
        giveFix(provider, 48.8566, 0);

        assertEquals(1, mFixes.size());
        assertEquals(provider, mFixes.get(0).getProvider());
        assertEquals(48.8566, mFixes.get(0).getLatitude(), 1e-9);
    }

    private void giveFix(String provider, double latitude, long minutes) {
        LocationManager manager = (LocationManager) mCore.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before the simulated fix, so the fix goes to the service's
        // listener for that provider.
        shadowOf(manager).setProviderEnabled(provider, true);
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(2.3522);
        // Fix age comes from the minutes argument, e.g. 10 minutes gives 600,000,000,000 ns.
        fix.setElapsedRealtimeNanos(TimeUnit.MINUTES.toNanos(minutes));

        mCore.subscribeToEventBus(this);
        shadowOf(manager).simulateLocation(fix);
        // Runs the work queued on the main looper so delivery and posting finish before the test
        // unsubscribes.
        shadowOf(Looper.getMainLooper()).idle();
        mCore.unsubscribeFromEventBus(this);
    }

    private static void assertStopped(ServiceController<? extends Service> service) {
        // Takes the stop intent recorded by actionStop and checks the service has not yet stopped
        // itself before it is delivered.
        Intent stop = shadowOf(service.get().getApplication()).getNextStartedService();
        assertEquals(ServiceActions.ACTION_STOP, stop.getAction());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
