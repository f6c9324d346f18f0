package it.mivenia.android.domain

import app.logging.AppLogger
import reactive.Emitter

/**
 * Empty subscriber for [Emitter] to be used when no user defined
 * subscriber is provided.
 *
 * Provides logging for thrown errors, but can't do much else.
 */
class EmptyUseCaseSubscriber: Emitter() {

    override fun onNext(value: Any?) {
        // purposefully empty
    }

    /**
     * Errors are only logged, under the "BaseUseCase.EmptySubscriber" tag. Values and completion
     * are ignored.
     */
    override fun onError(e: Throwable) {
        AppLogger.logException("BaseUseCase.EmptySubscriber", e)
    }

    override fun onCompleted() {
        // purposefully empty
    }
}
