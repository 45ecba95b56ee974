/*
 * Subscribes to a Completable source on a given scheduler, while events pass downstream unchanged
 * on whatever thread the source signals them. The wrapper is handed downstream before scheduling,
 * so dispose can cancel the pending subscription through task or the live upstream through its own
 * reference.
 */
package rx.completable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.CompletableObserver;

public final class CompletableSubscribeOn extends Completable {

    final CompletableSource source;

    final Scheduler scheduler;

    public CompletableSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {

        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);
        // Downstream gets the wrapper before scheduling, so it can dispose before the source is
        // subscribed.
        observer.onSubscribe(parent);

        Disposable d = scheduler.scheduleDirect(parent);

        // Storing the task lets dispose cancel a subscription that hasn't run yet.
        parent.task.replace(d);
    }

    static final class SubscribeOnObserver
            extends AtomicReference
            implements CompletableObserver, Disposable, Runnable {

        final CompletableObserver downstream;

        final CompletableSource source;

        /**
         * Holds the scheduled subscribe task, separate from the upstream Disposable kept in the
         * reference.
         */
        final SequentialDisposable task;

        SubscribeOnObserver(CompletableObserver downstream, CompletableSource source) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void dispose() {
            // Disposes both the upstream and the scheduled task, since either may be the live one.
            DisposableHelper.dispose(this);
            task.dispose();
        }

        // Subscribes to the source on the scheduler's thread
        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
