/*
 * Action strings that actionStart and actionStop put on intents and that onStartCommand compares
 * against.
 */
package com.gmail.derry.hussain.services;

public class ServiceActions {
    /************************* General actions ***********************************/
    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
}
