package it.mivenia.android.domain

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.OperatorObserveOn
import reactive.Emitter
import rx.Observable
import rx.Subscription
import rx.observers.Subscribers
import app.logging.AppLogger
import rx.internal.util.RxRingBuffer
import rx.internal.util.ScalarSynchronousObservable
import async.SchedulerProvider

/**
 * Base class for all use cases. Provides main functionality for running use case task
 * (running the task on background thread, posting result in main thread) based on the provided
 * [Observable] returned from the implementation.
 */
abstract class BaseUseCase {

    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
    private val backgroundScheduler: Scheduler = SchedulerProvider.get().io

    /**
     * Holds only the latest execution; each execute() replaces it.
     */
    private var subscription: Subscription? = null


    /**
     * Creates and returns an observable for holding the work and result of use case
     * that will be run / executed.
     * Latter may be wrapped into [DomainResult] if needed.
     */
    abstract fun createObservable(): Observable<*>


    /**
     * Disposes the executed task subscription.
     */
    fun disposeSubscription() {
        // A null or already unsubscribed subscription is left alone, so calling this repeatedly is
        // harmless.
        if (subscription != null && !subscription!!.isUnsubscribed()) {
            subscription?.unsubscribe()
        }
    }

    /**
     * Executes the use case as [execute] does, handing each result to [onNext]; a failure is only
     * logged.
     */
    fun execute(onNext: (Any?) -> Unit) {
        execute(Subscribers.create<Any?>({ onNext(it) }, { AppLogger.logThrowable("BaseUseCase", it) }))
    }

    /**
     * Executes use case (running given task on background thread, posting result on main thread),
     * and subscribing provided subscriber to observable holding the action and returned result.
     *
     * @param subscriber    subscriber for use case observable; if null, the subscriber for provided
     *                      observable will be an empty one which only logs exceptions.
     */
    open fun execute(subscriber: rx.Subscriber<out Any?>?) {
        // First, make sure previous subscription is disposed.
        disposeSubscription()

        // Every call builds a new observable, so no work is shared between executions.
        @Suppress("UNCHECKED_CAST")
        val obs = createObservable() as Observable<Any?>

        val delay = RxRingBuffer.SIZE

        // Scalar observables are scheduled straight onto the UI scheduler. Others get an
        // observe-on operator with RxRingBuffer.SIZE as its buffer size.
        val operationObservableJ: Observable<Any?> = if (obs is ScalarSynchronousObservable<Any?>) {
            obs.scalarScheduleOn(uiScheduler)
        } else {
            obs.lift(OperatorObserveOn(uiScheduler, false, delay))
        }

        // Upstream work runs on the IO scheduler, while results are delivered on the UI scheduler
        // set above.
        val useCaseObservable = operationObservableJ
            .subscribeOn(backgroundScheduler)

        // If provided subscriber is null use default, empty subscriber - which only logs exceptions.
        subscription = if (subscriber == null) {
            useCaseObservable.subscribe(EmptyUseCaseSubscriber())
        } else {
            // A subscriber of a narrower type (Subscriber<Any>) gets the values all the same.
            @Suppress("UNCHECKED_CAST")
            useCaseObservable.subscribe(subscriber as rx.Subscriber<Any?>)
        }
    }
}
