package com.gmail.derry.hussain.core;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The process-wide event bus of the library. Subscribers mark their methods with Otto's
 * {@link com.squareup.otto.Subscribe}; events are taken from any thread.
 */
public class CustomEventBus extends Bus {

    private static final CustomEventBus mBus = new CustomEventBus();

    private CustomEventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static CustomEventBus getInstance() {
        return mBus;
    }

    /**
     * Posts the event on the main looper once the given milliseconds have passed.
     */
    public void postDelayed(final Object event, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> post(event), delayMillis);
    }
}
