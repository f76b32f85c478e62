/*
 * Checks that TaskQueue and LocationQueue give items back first in, first out, and give null once
 * empty. LocationQueue is used through static methods and also calls every listener on each add.
 */
package com.gmail.derry.hussain.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.gmail.derry.hussain.model.Task;
import com.gmail.derry.hussain.services.LocationQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueuesTest {

    @Test
    public void taskQueueGivesTasksBackInOrderThenNull() {
        TaskQueue queue = new TaskQueue();
        // Two separate lambdas, so assertSame can tell which task came back.
        Task first = () -> { };
        Task second = () -> { };
        queue.putTask(first);
        queue.putTask(second);

        assertSame(first, queue.pollTask());
        assertSame(second, queue.pollTask());
        assertTrue(queue.isEmpty());
        assertNull(queue.pollTask());
    }

    @Test
    public void locationQueueTellsEachListenerOfEachAddAndPollsInOrderThenNull() {
        List<String> told = new ArrayList<>();
        // Listeners are called in the order they were added.
        LocationQueue.addListener(() -> told.add("first"));
        LocationQueue.addListener(() -> told.add("second"));
        Location paris = new Location("gps");
        Location london = new Location("network");

        LocationQueue.addToQueue(paris);
        LocationQueue.addToQueue(london);

        // Each of the two adds calls both listeners, which gives four entries in this order.
        assertEquals(List.of("first", "second", "first", "second"), told);
        // The size counts both locations, since nothing has been polled yet.
        assertEquals(2, (int) LocationQueue.getQueueSize());
        assertSame(paris, LocationQueue.pollFromQueue());
        assertSame(london, LocationQueue.pollFromQueue());
        // An empty queue gives null rather than throwing.
        assertNull(LocationQueue.pollFromQueue());
    }
}
