package callbacks

import app.consent.DidomiWrapper
import app.consent.ReadyListener
import io.didomi.sdk.functionalinterfaces.DidomiCallable

/**
 * Run when the consent SDK fails to start: the [listener] waiting for its screen stops listening
 * and the [callback] runs at once, as it would after the screen.
 */
class IndexedCallback(
    private val provider: DidomiWrapper,
    private val listener: ReadyListener,
    private val callback: Function0<*>,
    @JvmField val kind: Int,
) : DidomiCallable {

    override fun call() {
        provider.sdk.removeEventListener(listener)
        callback.invoke()
    }
}
