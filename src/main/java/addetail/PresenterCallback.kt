package addetail

import ad.data.model.AdResponse
import app.logging.AppLogger
import contacts.ContactInfo
import reactive.Emitter

/**
 * A callback of the ad detail's [presenter], chosen by [kind]:
 * - 0 receives the full ad that the detail loads: each answer (the stored copy, then the
 *   service's) becomes the presenter's ad with its flags, and the detail is shown again;
 * - 1 receives the user's first contact with the advertiser of the ad: the contact section
 *   tells since when they are in contact, or tells nothing when there is no contact.
 */
class PresenterCallback(
    private val presenter: AdDetailPresenter,
    private val kind: Int
) : Emitter() {

    override fun onNext(value: Any?) {
        if (kind == 1) {
            val contact = value as ContactInfo
            presenter.fragment.updateContact(contact)
            if (contact.date.isNullOrEmpty()) {
                presenter.fragment.hideChatStartDate()
            } else {
                presenter.fragment.showChatStartDate(contact.date)
            }
            return
        }
        val response = value as AdResponse
        presenter.ad = response.ad
        presenter.initialFlags = response.adStatus
        presenter.updateMenuState(response.adStatus, false)
        presenter.showAdDetails()
    }

    override fun onError(e: Throwable) {
        if (kind == 1) {
            presenter.fragment.hideChatStartDate()
            return
        }
        AppLogger.logException("AdDetailPresenter", e)
        presenter.fragment.showError(e)
    }

    override fun onCompleted() {
        if (kind == 0) {
            presenter.recentsCall = null
        }
    }
}
