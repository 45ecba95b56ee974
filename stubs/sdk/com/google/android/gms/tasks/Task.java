package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which the
 * Firebase stand-ins hand back: a result or a failure, set once through {@link
 * TaskCompletionSource}; listeners run on the main thread once it is complete.
 */
public class Task<TResult> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    void finish(TResult result, Exception exception) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable r : pending) post(r);
        pending.clear();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void whenComplete(Runnable r) {
        if (complete) post(r);
        else pending.add(r);
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns null while the task is incomplete, unlike Play services, which throws
     * IllegalStateException.
     */
    public TResult getResult() {
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }
}
