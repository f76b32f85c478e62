package com.gmail.derry.hussain.data;

import com.gmail.derry.hussain.model.Task;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Class representing a queue for tasks.
 */

public class TaskQueue {

    /**
     * ConcurrentLinkedQueue lets threads put and poll without locking, in first-in first-out
     * order. add() rejects a null task with NullPointerException.
     */
    private ConcurrentLinkedQueue<Task> mTasks;

    /**
     * Default Constructor to instantiate an empty queue of tasks
     */
    public TaskQueue() {
        mTasks = new ConcurrentLinkedQueue<>();
    }

    /**
     * Method to get any task from the queue
     *
     * @return any task from the queue if available else returns null
     */
    public Task pollTask() {
        return mTasks.poll();
    }

    /**
     * Method to put a task at the end of the queue
     *
     * @param task task that are to be added
     */
    public void putTask(Task task) {
        mTasks.add(task);
    }

    /**
     * Method to check if the queue is empty or not
     *
     * @return true if empty else false
     */
    public boolean isEmpty() {
        // This is only a snapshot, since other threads may change the queue before the next poll.
        // Test pollTask's result for null instead.
        return mTasks.isEmpty();
    }
}
