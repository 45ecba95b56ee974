/*
 * Delivers a Completable's terminal event on a given scheduler. The source is subscribed on the
 * caller's thread; the wrapper passes itself downstream once it holds the upstream Disposable, and
 * on completion or error it schedules itself, so run emits the event on the scheduler. Its
 * reference first holds the upstream Disposable and later the scheduled task, so dispose cancels
 * whichever is current.
 */
package rx.completable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.CompletableObserver;

public final class CompletableObserveOn extends Completable {

    final CompletableSource source;
    final Scheduler scheduler;

    public CompletableObserveOn(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        ObserveOnCompletableObserver parent = new ObserveOnCompletableObserver(observer, scheduler);
        source.subscribe(parent);
    }

    static final class ObserveOnCompletableObserver extends AtomicReference
            implements CompletableObserver, Disposable, Runnable {

        final CompletableObserver downstream;

        final Scheduler scheduler;

        Throwable error;


        ObserveOnCompletableObserver(CompletableObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first Disposable is accepted, and only then is downstream told of the
            // subscription.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onComplete() {
            // replace swaps in the scheduled task without disposing the finished upstream, so
            // dispose now cancels the pending delivery.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            // Stored before scheduling so run sees it; a null field means completion.
            error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        // Delivers the stored terminal event on the scheduler's thread
        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                // Cleared so the wrapper no longer holds the error.
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }

}
