package com.gmail.derry.hussain.core;

import android.app.Application;

import com.gmail.derry.hussain.data.SecurePreferences;
import com.gmail.derry.hussain.model.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The application instance that keeps the life time of all major components
 * of the Reactor library. The best way to add this class in the application
 * is to subclass in the derived class and add an entry in the manifest. The same
 * is illustrated below:
 * <p/>
 * <p/>
 * <h6>Subclass</h6>
 * <pre>
 *     public class MyApplication extends ReactorCore {
 *          ...
 *     }
 * </pre>
 * <h6>Entry in AndroidManifest.xml</h6>
 * <pre>
 *     <application
 *         android:name="com.example.something.MyApplication"
 *         ...>
 *
 *          ...
 *     </application>
 * </pre>
 */
public abstract class ReactorCore extends Application {

    private static ReactorCore mCore;
    private static final String TAG = ReactorCore.class.getSimpleName();
    /**
     * A ScheduledThreadPoolExecutor keeps a fixed number of core threads, so at most 32 tasks run
     * at once and the rest wait in the pool's queue.
     */
    private static final int THREAD_POOL_SIZE = 32;
    public CustomEventBus mEventBus;
    public CustomThreadPool mThreadPool;
    public SecurePreferences mPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        setupThreadPool();
        setupPreferences();
        setupEventBus();
        // mCore is published only after the pool, preferences and bus are set up, so code that
        // reaches the core through getInstance() finds those fields in place.
        mCore = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // From here on getInstance() returns null.
        mCore = null;
    }

    /**
     * Get the current instance of this core class, if any. This will return null
     * if this methods is called before onCreate() or after onTerminate() methods
     * of the application.
     *
     * @return current instance of this core class
     */
    public static ReactorCore getInstance() {
        return mCore;
    }

    /**
     * Returns the default secure preference's instance set by the
     * library. For more about using secure preferences for your
     * application, you can check the documentation for class
     * {@link SecurePreferences}.
     *
     * @return default configured preference in the library
     */
    public SecurePreferences getPreferences() {
        return mPreferences;
    }

    /**
     * Call this method to subscribe an object to a message of given type
     * automatically at runtime. This can be used by the application receiver/subscriber
     * to inform all publishers that the application wants to receive message
     * of this type.
     * <p/>
     * Important: Make sure to call unsubscribeFromEventBus method after subscription,
     * or otherwise there will be memory leaks in the application
     *
     * @param mSubscriber subscriber of message
     */
    public void subscribeToEventBus(Object mSubscriber) {
        mEventBus.register(mSubscriber);
    }


    /**
     * Call this method to unsubscribe an object to a message of given type automatically
     * at runtime. This can be used by the application receiver/subscriber to inform all
     * publishers that the application doesn't want to receive message of this type again.
     *
     * @param mSubscriber subscriber of message
     * @see #subscribeToEventBus(Object)
     */
    public void unsubscribeFromEventBus(Object mSubscriber) {
        mEventBus.unregister(mSubscriber);
    }

    /**
     * Call this method to post message to the bus at runtime
     *
     * @param mEvent message being posted to bus
     */
    public void postEvent(Object mEvent) {
        mEventBus.post(mEvent);
    }

    /**
     * Call this method to post message to the bus at runtime after specified delay
     *
     * @param mEvent               message being posted to bus
     * @param timeInMilliseconds time in milliseconds to wait before posting any message
     */
    public void postDelayedEvent(Object mEvent, long timeInMilliseconds) {
        // The delay is in milliseconds.
        mEventBus.postDelayed(mEvent, timeInMilliseconds);
    }

    /**
     * Call this method to execute a non returning task on a background thread
     *
     * @param task task being executed on background thread
     */
    public void executeOnBackgroundThread(Task task) {
        // ScheduledThreadPoolExecutor runs execute() as a zero-delay scheduled task, so an
        // exception thrown by the task is held in an internal future and is not reported to the
        // uncaught exception handler.
        mThreadPool.execute(task);
    }

    /**
     * Call this method to execute a return task on a background thread and can
     * wait for the result if desired.
     *
     * @param task task being executed on background thread
     * @return a future object which get the result of the execution on the thread
     */
    public Future<Object> executeOnBackgroundThread(Callable<Object> task) {
        // An exception thrown by the task surfaces only when the caller invokes get() on the
        // returned Future, wrapped in an ExecutionException.
        return mThreadPool.submit(task);
    }

    /**
     * Call this method to execute the given task periodically with delay initially and
     * after each interval of specified time
     *
     * @param task         task to be executed on background thread
     * @param initialDelay time to wait before the task's first execution
     * @param period       period between each consecutive execution
     * @param timeUnit     time unit to measure the period
     */
    public void schedulePeriodicTask(Task task, long initialDelay, long period, TimeUnit timeUnit) {
        // With a fixed rate, runs never overlap: a run longer than the period delays the next one.
        // If any run throws, later runs are suppressed. The ScheduledFuture is not handed back to
        // the caller.
        mThreadPool.scheduleAtFixedRate(task, initialDelay, period, timeUnit);
    }


    /**
     * Calling this again replaces mThreadPool; tasks already queued or scheduled stay on the
     * previous pool.
     */
    public void setupThreadPool() {
        mThreadPool = new CustomThreadPool(THREAD_POOL_SIZE);
    }

    public void setupPreferences() {
        mPreferences = SecurePreferences.configureWithDefaultParams(this);
    }

    public void setupEventBus() {
        // The bus comes from CustomEventBus.getInstance() rather than being constructed here.
        mEventBus = CustomEventBus.getInstance();
    }
}
