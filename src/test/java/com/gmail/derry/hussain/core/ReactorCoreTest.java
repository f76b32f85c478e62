/*
 * Checks that an Otto subscriber gets events posted at once and after a delay, and stops getting
 * them once unsubscribed. It also checks that runnables, callables and periodic tasks run on the
 * core's thread pool. Each test reaches the core through the application instance Robolectric
 * starts. Delayed events wait on the paused main looper, so the test moves that looper's clock by
 * hand.
 */
package com.gmail.derry.hussain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The library's event bus and thread pool, through the app's AppCore as the manifest starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactorCoreTest {
    private final ReactorCore mCore = ReactorCore.getInstance();
    private final Subscriber mSubscriber = new Subscriber();

    public static class Subscriber {
        /**
         * A copy-on-write list, because a pool thread adds events while the test thread reads
         * them.
         */
        final List<String> mEvents = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            mEvents.add(event);
        }
    }

    @Test
    public void subscriberReceivesPostedAndDelayedEventsUntilItLeaves() {
        mCore.subscribeToEventBus(mSubscriber);

        // postEvent delivers before it returns, so "now" is already there without idling the
        // looper.
        mCore.postEvent("now");
        mCore.postDelayedEvent("later", 1_000);
        // After 999 ms the 1,000 ms post is still pending; one more millisecond reaches its due
        // time exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of("now"), mSubscriber.mEvents);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("now", "later"), mSubscriber.mEvents);

        mCore.unsubscribeFromEventBus(mSubscriber);
        // With no subscriber left, this event adds nothing to the list.
        mCore.postEvent("gone");
        assertEquals(List.of("now", "later"), mSubscriber.mEvents);
    }

    @Test
    public void tasksCallablesAndPeriodicTasksRunOnThePool() throws Exception {
        mCore.subscribeToEventBus(mSubscriber);
        CountDownLatch posted = new CountDownLatch(1);
        mCore.executeOnBackgroundThread(() -> {
            mCore.postEvent(Thread.currentThread().getName());
            posted.countDown();
        });
        // Waits up to 5 s for the background task to post and count down.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        // Delivered on the pool's thread: the bus takes events from any thread.
        assertTrue(mSubscriber.mEvents.get(0).startsWith("pool-"));
        mCore.unsubscribeFromEventBus(mSubscriber);

        // A Callable gives back a Future whose value the test reads with a timeout.
        Future<Object> result = mCore.executeOnBackgroundThread(() -> 6 * 7);
        assertEquals(42, result.get(5, TimeUnit.SECONDS));

        CountDownLatch runs = new CountDownLatch(3);
        // Starts at once and repeats every 10 ms; the latch opens on the third run.
        mCore.schedulePeriodicTask(runs::countDown, 0, 10, TimeUnit.MILLISECONDS);
        assertTrue(runs.await(5, TimeUnit.SECONDS));
    }
}
