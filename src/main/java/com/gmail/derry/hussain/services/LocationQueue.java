/*
 * Holds a process-wide queue of Location objects and a list of listeners. addToQueue appends a
 * location and then calls every registered listener on the caller's thread while holding the class
 * lock. The notification carries no data, so a listener gets the location by calling
 * pollFromQueue.
 */
package com.gmail.derry.hussain.services;

import android.location.Location;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LocationQueue {

    private static ConcurrentLinkedQueue<Location> mQueue = new ConcurrentLinkedQueue<>();
    private static ArrayList<LocationQueueListener> mListeners = new ArrayList<>();


    public static synchronized void addToQueue(Location location){
        mQueue.add(location);
        if(!mListeners.isEmpty()){
            for(LocationQueueListener temp : mListeners){
                temp.notifyListener();
            }
        }
    }

    public static synchronized Location pollFromQueue(){
        // Returns the oldest location and removes it, or null when the queue is empty.
        return  (!mQueue.isEmpty()) ? mQueue.poll() : null;
    }

        public static void addListener(LocationQueueListener locationQueueListener){
        mListeners.add(locationQueueListener);
    }

    public static Integer getQueueSize(){
        return mQueue.size();
    }

    public interface LocationQueueListener {
        void notifyListener();
    }
}
