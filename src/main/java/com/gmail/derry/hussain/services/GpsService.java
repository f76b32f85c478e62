/*
 * Runs a started Android service that asks the LocationManager for GPS fixes and hands each fix to
 * ReactorCore.getInstance().postEvent. Callers go through actionStart and actionStop, which send
 * intents carrying the ServiceActions strings. onCreate fetches the LocationManager, then
 * onStartCommand registers this service as the listener or removes it, depending on the action.
 * onBind returns null, so the service is only started, never bound. The status and provider
 * callbacks only log, and only for the GPS provider.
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

import com.gmail.derry.hussain.core.ReactorCore;
import com.gmail.derry.hussain.utils.Logger;

public class GpsService extends Service implements LocationListener{
    private static final String TAG = GpsService.class.getSimpleName();

    private LocationManager mManager;
    private Long mStartTime;
    private static ReactorCore mApp;
    /**
     * Minimum time between updates in milliseconds: 1000 * 120 = 120000, which is two minutes.
     */
    private static final int DEFAULT_INTERVAL = 1000 * 120;
    /**
     * Minimum distance in meters the device must move before a new fix is delivered.
     */
    private static final int DEFAULT_DISTANCE = 10;


    /********************  Supply parameter to toggle GPS ***********************/
    public static void actionStart(ReactorCore ctx){
        mApp = ctx;
        Intent i = new Intent(mApp, GpsService.class);
        i.setAction(ServiceActions.ACTION_START);
        // startService creates the service if it is not running, which runs onCreate, and then
        // delivers the intent to onStartCommand.
        ctx.startService(i);
    }

    public static void actionStop(Context ctx){
        Intent i = new Intent(ctx, GpsService.class);
        i.setAction(ServiceActions.ACTION_STOP);
        // Stopping also goes through startService, so the STOP intent reaches onStartCommand,
        // which unregisters the listener and calls stopSelf.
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

        // A null intent means the system recreated the service after killing it, as START_STICKY
        // allows, so listening is restarted without any action.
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
            // Any action other than START returns START_NOT_STICKY, so the system will not
            // recreate the service; only STOP also unregisters and stops it.
            if(intent.getAction().equals(ServiceActions.ACTION_STOP)){
                Logger.logDebug(TAG, "Stopping Service");
                // This runs before stopSelf so the LocationManager stops calling back into this
                // instance.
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
        // This is called on the Looper of the thread that registered; onStartCommand runs on the
        // main thread.
        ReactorCore.getInstance().postEvent(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if(provider.equals(LocationManager.GPS_PROVIDER)){
            Logger.logDebug(TAG, "GPS Status: " + status);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if(provider.equals(LocationManager.GPS_PROVIDER)){
            Logger.logDebug(TAG, "GPS Enabled!");
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if(provider.equals(LocationManager.GPS_PROVIDER)){
            Logger.logDebug(TAG, "GPS Disabled!");
        }
    }



    /**************************************Service methods ******************************************/
    private void setupLocationManager(){
        mManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }


    private void startLocationListening(){
        // Registers this service for GPS fixes at least DEFAULT_INTERVAL ms and DEFAULT_DISTANCE
        // meters apart; without location permission the platform throws SecurityException.
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, DEFAULT_INTERVAL, DEFAULT_DISTANCE, this);
    }


    /**
     * Fetches the manager again and re-registers, then returns START_STICKY so that later kills
     * also lead to restarts.
     */
    private int handleRestart(){
        Logger.logDebug(TAG, "Listening ...");
        setupLocationManager();
        startLocationListening();
        return Service.START_STICKY;
    }
}
