/*
 * Turns a CompletableOnSubscribe callback into a Completable. Each subscription makes a new
 * Emitter, gives it to the observer, then runs the callback with it; an exception from the
 * callback becomes onError unless it is fatal. The Emitter's reference holds null, a resource or
 * the DISPOSED marker, and a terminal event swaps in DISPOSED so at most one terminal event
 * reaches downstream.
 */
package rx.completable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableObserver;

public final class CompletableCreate extends Completable {

    final CompletableOnSubscribe subscriber;

    public CompletableCreate(CompletableOnSubscribe subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Emitter emitter = new Emitter(observer);
        // The observer gets the emitter before the callback runs, so it can dispose before any
        // event arrives.
        observer.onSubscribe(emitter);

        try {
            subscriber.subscribe(emitter);
        } catch (Throwable ex) {
            // Fatal errors are rethrown; others go to onError, which reports them to RxJavaPlugins
            // if a terminal event already went out.
            Exceptions.throwIfFatal(ex);
            emitter.onError(ex);
        }
    }

    static final class Emitter
            extends AtomicReference
            implements CompletableEmitter, Disposable {

        final CompletableObserver downstream;

        Emitter(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            // Swap in the disposed marker so only the first terminal event reaches downstream
            Disposable d = (Disposable) get();
            DisposableHelper dispose = DisposableHelper.DISPOSED;
            if (d != dispose) {
                d = (Disposable) getAndSet(dispose);
                // Checked again after getAndSet, because another thread may have set DISPOSED
                // between get and getAndSet.
                if (d != dispose) {
                    try {
                        downstream.onComplete();
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }

        public void onError(Throwable e) {
            if (!tryOnError(e)) {
                RxJavaPlugins.onError(e);
            }
        }

        public boolean tryOnError(Throwable e) {
            // A null error is replaced by a NullPointerException, so downstream never receives
            // null.
            if (e == null) {
                e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            Disposable d = (Disposable) get();
            DisposableHelper dispose = DisposableHelper.DISPOSED;
            if (d != dispose) {
                d = (Disposable) getAndSet(dispose);
                if (d != dispose) {
                    try {
                        downstream.onError(e);
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                    // True only for the call that won the swap; false makes onError route the
                    // error to RxJavaPlugins.
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void dispose() {
            // Sets DISPOSED, after which onComplete and tryOnError do nothing.
            DisposableHelper.dispose(this);
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", Emitter.class.getSimpleName(), super.toString());
        }
    }
}
