package async

import app.search.ui.ActionCallback
import rx.Completable

/**
 * Runs a callback as a step of a reactive chain.
 */
object AsyncCall {

    /** A step that runs [callback] when it is subscribed to. */
    @JvmStatic
    fun of(callback: ActionCallback): Completable = Completable.fromAction { callback.onActionTriggered() }
}
