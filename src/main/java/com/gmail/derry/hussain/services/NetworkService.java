/*
 * Runs a started Android service that asks the LocationManager for network-provider fixes and
 * posts each fix to CustomEventBus.getInstance(). actionStart and actionStop send intents carrying
 * the ServiceActions strings. onCreate fetches the LocationManager, and onStartCommand then
 * registers or unregisters this service as the location listener. onBind returns null, so the
 * service cannot be bound. The status and provider callbacks only log, and only for the network
 * provider.
 */
package com.gmail.derry.hussain.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.gmail.derry.hussain.core.CustomEventBus;
import com.gmail.derry.hussain.utils.Logger;

public class NetworkService extends Service implements LocationListener{
    private static final String TAG = NetworkService.class.getSimpleName();

    private LocationManager mManager;
    private Long mStartTime;
    /**
     * Minimum time between updates in milliseconds: 1000 * 120 = 120000, which is two minutes.
     */
    private static final int DEFAULT_INTERVAL = 1000 * 120;
    /**
     * Minimum distance in meters between delivered fixes.
     */
    private static final int DEFAULT_DISTANCE = 10;


    /********************  Supply parameter to toggle Network ***********************/
    public static void actionStart(Context ctx){
        Intent i = new Intent(ctx, NetworkService.class);
        i.setAction(ServiceActions.ACTION_START);
        // If the service is not running, startService creates it first (onCreate), and then
        // onStartCommand receives this intent.
        ctx.startService(i);
    }

    public static void actionStop(Context ctx){
        Intent i = new Intent(ctx, NetworkService.class);
        i.setAction(ServiceActions.ACTION_STOP);
        // The STOP intent is also sent through startService; onStartCommand handles it by removing
        // updates and calling stopSelf.
        ctx.startService(i);
    }



    /*****************************Service methods ********************************************/
    @Override
    public void onCreate() {
        super.onCreate();
        mStartTime = System.currentTimeMillis();
        Logger.logDebug(TAG, "Starting GpsService at: " + mStartTime);
        setupLocationManager();
        Logger.logDebug(TAG, "LocationManager ready ...");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = START_STICKY;

        // A null intent means the system restarted the service after killing it, as START_STICKY
        // allows, so listening resumes without any action.
        if(intent == null){
            Logger.logDebug(TAG, "Handling restart ...");
            result = handleRestart();
        }
        else if(intent.getAction().equals(ServiceActions.ACTION_START)){
            Logger.logDebug(TAG, "Listening ...");
            startLocationListening();
            result = START_STICKY;
        }
        else {
            // Any action that is not START returns START_NOT_STICKY so the system will not
            // recreate the service; only STOP also unregisters and stops it.
            if(intent.getAction().equals(ServiceActions.ACTION_STOP)){
                Logger.logDebug(TAG, "Stopping Service");
                // Unregistering before stopSelf keeps the LocationManager from calling this
                // instance after it stops.
                mManager.removeUpdates(this);
                stopSelf();
            }
            Logger.logDebug(TAG, "ACTION NOT SET!");
            result = START_NOT_STICKY;
        }

        return result;
    }

    /********************************LocationListener methods ************************************/
    @Override
    public void onLocationChanged(Location location) {
        // Delivered on the Looper of the registering thread; onStartCommand runs on the main
        // thread.
        CustomEventBus.getInstance().post(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if(provider.equals(LocationManager.NETWORK_PROVIDER)){
            Logger.logDebug(TAG, "Network Status: " + status);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if(provider.equals(LocationManager.NETWORK_PROVIDER)){
            Logger.logDebug(TAG, "Network Enabled!");
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if(provider.equals(LocationManager.NETWORK_PROVIDER)){
            Logger.logDebug(TAG, "Network Disabled!");
        }
    }



    /**************************************Service methods ******************************************/
    private void setupLocationManager(){
        mManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }


    private void startLocationListening(){
        // Uses the network provider with the same time and distance limits as GpsService; without
        // location permission the platform throws SecurityException.
        mManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, DEFAULT_INTERVAL, DEFAULT_DISTANCE, this);
    }


    /**
     * Fetches the manager again and re-registers, returning START_STICKY so that later kills
     * restart the service again.
     */
    private int handleRestart(){
        Logger.logDebug(TAG, "Listening ...");
        setupLocationManager();
        startLocationListening();
        return Service.START_STICKY;
    }
}
