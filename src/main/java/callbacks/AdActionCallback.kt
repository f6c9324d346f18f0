package callbacks

import addetail.AdDetailPresenter
import app.logging.AppLogger
import reactive.Emitter

/**
 * The end of a user action on the ad of the detail ([presenter]), saving or hiding it by the
 * status bit [entryPoint]: once the action is stored, the ad's flags take the bit in or out and
 * the menu shows them; when it fails, the menu goes back to the flags the ad had. Either way the
 * menu takes taps again ([AdDetailPresenter.pendingReload]).
 */
class AdActionCallback(
    private val presenter: AdDetailPresenter,
    private val entryPoint: Int
) : Emitter() {

    override fun onNext(value: Any?) {
        presenter.initialFlags = presenter.initialFlags xor entryPoint
        presenter.updateMenuState(presenter.initialFlags, true)
    }

    override fun onError(e: Throwable) {
        AppLogger.logException("AdDetailPresenter", e)
        presenter.updateMenuState(presenter.initialFlags, true)
        presenter.pendingReload = true
    }

    override fun onCompleted() {
        presenter.textCallback = null
        presenter.pendingReload = true
    }
}
