package addetail

import ad.data.model.AdResponse
import app.logging.AppLogger
import reactive.Emitter

/**
 * A callback of the ad detail's [presenter], chosen by [kind]:
 * - 0 receives the full ad that the detail loads: each answer (the stored copy, then the
 *   service's) becomes the presenter's ad with its flags, and the detail is shown again;
 * - 1 is the screen's back press: while the map is expanded, back closes the map and is taken.
 */
class PresenterCallback(
    private val presenter: AdDetailPresenter,
    private val kind: Int
) : Emitter(), () -> Boolean {

    override fun onNext(value: Any?) {
        val response = value as AdResponse
        presenter.ad = response.ad
        presenter.initialFlags = response.adStatus
        presenter.updateMenuState(response.adStatus, false)
        presenter.showAdDetails()
    }

    override fun onError(e: Throwable) {
        AppLogger.logException("AdDetailPresenter", e)
        presenter.fragment.showError(e)
    }

    override fun onCompleted() {
        presenter.recentsCall = null
    }

    /** Handles a back press; true when it was taken. */
    override fun invoke(): Boolean = when (kind) {
        1 -> if (presenter.fragment.mapCollapsed) {
            false
        } else {
            presenter.onMapClosed()
            true
        }
        else -> throw IllegalArgumentException("No back press callback of kind $kind")
    }
}
