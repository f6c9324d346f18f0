package it.mivenia.android.domain

import io.sentry.config.a_2
import mainthread.AndroidSchedulers
import operators.ObserveOnOperator
import reactive.Emitter
import reactive.Observable
import reactive.Subscription
import reactiveutil.BufferSizes
import reactiveutil.ScalarObservable
import schedulers.SchedulerProvider

/**
 * Base class for all use cases. Provides main functionality for running use case task
 * (running the task on background thread, posting result in main thread) based on the provided
 * [Observable] returned from the implementation.
 */
abstract class BaseUseCase {

    private val uiScheduler: a_2 = AndroidSchedulers.mainThread()
    private val backgroundScheduler: a_2 = SchedulerProvider.getInstance().ioScheduler

    /**
     * Holds only the latest execution; each execute() replaces it.
     */
    private var subscription: Subscription? = null


    /**
     * Creates and returns an observable for holding the work and result of use case
     * that will be run / executed.
     * Latter may be wrapped into [DomainResult] if needed.
     */
    abstract fun createObservable(): Observable<Any?>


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
     * Executes use case (running given task on background thread, posting result on main thread),
     * and subscribing provided subscriber to observable holding the action and returned result.
     *
     * @param subscriber    subscriber for use case observable; if null, the subscriber for provided
     *                      observable will be an empty one which only logs exceptions.
     */
    open fun execute(subscriber: Emitter<Any?>?) {
        // First, make sure previous subscription is disposed.
        disposeSubscription()

        // Every call builds a new observable, so no work is shared between executions.
        val obs: Observable<Any?> = createObservable()

        val delay = BufferSizes.size

        // Scalar observables are scheduled straight onto the UI scheduler. Others get an
        // observe-on operator with BufferSizes.size as its second argument.
        val operationObservableJ: Observable<Any?> = if (obs is ScalarObservable<Any?>) {
            obs.scheduleOn(uiScheduler)
        } else {
            obs.lift(ObserveOnOperator(uiScheduler, delay))
        }

        // Upstream work runs on the IO scheduler, while results are delivered on the UI scheduler
        // set above.
        val useCaseObservable = operationObservableJ
            .subscribeOn(backgroundScheduler)

        // If provided subscriber is null use default, empty subscriber - which only logs exceptions.
        subscription = if (subscriber == null) {
            useCaseObservable.subscribe(EmptyUseCaseSubscriber())
        } else {
            useCaseObservable.subscribe(subscriber)
        }
    }
}
