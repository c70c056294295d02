// Stand-in for Play services' Task: a result or failure that arrives once, from any thread.
package com.google.android.gms.tasks;

import java.util.concurrent.CompletableFuture;

public class Task<T> extends CompletableFuture<T> {
    public T getResult() {
        return getNow(null);
    }
}
