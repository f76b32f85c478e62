/*
 * A scheduled thread pool whose four constructors hand each combination of core size, thread
 * factory and rejection handler straight to ScheduledThreadPoolExecutor, with no overridden
 * behaviour.
 */
package com.gmail.derry.hussain.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class CustomThreadPool extends ScheduledThreadPoolExecutor {

    /**
     * The pool runs on its core threads alone, because the scheduled executor's unbounded delay
     * queue never grows the pool past corePoolSize.
     */
    public CustomThreadPool(int corePoolSize) {
        super(corePoolSize);
    }

    public CustomThreadPool(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    public CustomThreadPool(int corePoolSize, RejectedExecutionHandler handler) {
        super(corePoolSize, handler);
    }

    public CustomThreadPool(int corePoolSize, ThreadFactory threadFactory,
                     RejectedExecutionHandler handler) {
        super(corePoolSize, threadFactory, handler);
    }
}
