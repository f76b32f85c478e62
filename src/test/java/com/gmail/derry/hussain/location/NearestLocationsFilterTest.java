/*
 * Checks that NearestLocationsFilter keeps, in input order, the locations within a radius of a
 * given origin, with the radius given in metres or in kilometres.
 */
package com.gmail.derry.hussain.location;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearestLocationsFilterTest {

    @Test
    public void keepsTheLocationsWithinARadiusInMetresOrKilometres() {
        Location paris = location(48.8566, 2.3522);
        Location versailles = location(48.8049, 2.1204);
        Location london = location(51.5074, -0.1278);
        // The origin itself is in the list at distance 0, so it is kept for every radius here.
        NearestLocationsFilter filter = NearestLocationsFilter.injectDependencies(paris, List.of(paris, versailles, london));

        // Paris to Versailles is about 17.9 km, Paris to London about 344 km.
        assertEquals(List.of(paris), filter.getLocationsWithinDistanceInMeters(17_000));
        // 18 km takes in Versailles at about 17.9 km, but not London.
        assertEquals(List.of(paris, versailles), filter.getLocationsWithinDistanceInMeters(18_000));
        assertEquals(List.of(paris, versailles), filter.getLocationWithinDistanceInKilometers(343));
        // 345 km reaches past London's roughly 344 km, so all three are kept.
        assertEquals(List.of(paris, versailles, london), filter.getLocationWithinDistanceInKilometers(345));
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
