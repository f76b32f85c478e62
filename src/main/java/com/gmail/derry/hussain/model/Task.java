package com.gmail.derry.hussain.model;

/**
 * This interface represent a task to execute.
 * <p/>
 */
public interface Task extends Runnable {

}
