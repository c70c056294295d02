// Stand-in for Google Play services' Task: a result or a failure that arrives once, from any thread.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Task<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T result;
    private volatile Exception exception;

    Task() {
    }

    public boolean isComplete() {
        return done.getCount() == 0;
    }

    public boolean isSuccessful() {
        return isComplete() && exception == null;
    }

    /** The failure, or null while running or after success. */
    public Exception getException() {
        return exception;
    }

    /**
     * @throws IllegalStateException while running
     * @throws RuntimeExecutionException after a failure
     */
    public T getResult() {
        if (!isComplete()) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    /** Completes once; a later call is ignored. */
    synchronized void complete(T result, Exception exception) {
        if (!isComplete()) {
            this.result = result;
            this.exception = exception;
            done.countDown();
        }
    }

    boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return done.await(timeout, unit);
    }
}
