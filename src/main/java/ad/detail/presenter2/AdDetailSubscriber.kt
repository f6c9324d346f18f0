/*
 * Handles four request kinds for one AdDetailPresenter, selected by the type code: ad detail,
 * contact info, suggested ads and ad share. onNext stores or shows emitted data on the presenter
 * or its fragment. onCompleted acts on what onNext stored: it tracks the loaded ad or shares the
 * stored adShare. onError turns failures into fragment errors or log entries. A type 0 completion
 * can start a type 2 request, so one detail load can chain into loading suggested ads.
 */
package ad.detail.presenter2

import ad.data.model.AdResponse
import app.ads.analytics.ListingEvent
import contact.ActionFactory
import mapping.AdMapper
import app.events.DetailScreenEvent
import app.logging.AppLogger
import app.utils2.AppUtils
import contacts.ContactInfo
import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.data.network.NetworkNotAvailableException
import share.AdShare
import strings.isNotNullOrEmpty
import suggestions.SuggestedAdMapper

// type: 0 ad detail, 1 contact info, 2 suggested ads, any other value ad share
class AdDetailSubscriber(private val presenter: AdDetailPresenter, private val type: Int) :
    app.mvp.Subscriber<Any>() {

    override fun onCompleted() {
        when (type) {
            0 -> {
                presenter.fragment.hideLoading()
                AppLogger.debug("AdDetailPresenter", "GetAdDetailSubscriber onCompleted ad.isFull = %b", presenter.ad.isFull())

                // This relies on onNext having replaced presenter.ad. If the ad is still not full,
                // the error path reports it as a fetch failure.
                if (presenter.ad.isFull()) {
                    presenter.pageSource.record(presenter.ad)
                    presenter.navigationEvents.record(presenter.ad)

                    // A visible presenter means the ad was reached by swiping, otherwise by
                    // selecting it.
                    val listingOrigin = if (presenter.isVisible())
                        ListingEvent.ListingOrigin.SWIPE
                    else
                        ListingEvent.ListingOrigin.SELECT
                    val event = ListingEvent(
                        listingOrigin,
                        AdMapper.toAdInfo(presenter.ad, null, presenter.sourceId, presenter.searchContext),
                        app.utils.CommonUtils.toAdvertiserInfo(presenter.ad),
                        presenter.entryPoint
                    )
                    presenter.eventLogger.track(event)
                    // Throws if the loaded ad has no idString.
                    presenter.eventLogger.track(DetailScreenEvent(presenter.ad.idString!!))

                    // suggested ads are loaded unless flag 0x10 is set or the ad is contactable
                    if ((presenter.initialFlags and 0x10) == 0 &&
                        !presenter.ad.isContactable) {
                        // The request runs on the fragment's presenter, which is stored as
                        // contactAction, and its result is delivered to a new type 2 subscriber.
                        val detailPresenter = presenter.fragment.presenter
                        val adId = detailPresenter.ad.idString!!
                        detailPresenter.contactAction = ActionFactory(detailPresenter.requestExecutor, adId)
                        detailPresenter.contactAction.execute(AdDetailSubscriber(detailPresenter, 2))
                    }
                } else {
                    onError(Throwable("ad is not full in onCompleted"))
                }
            }
            // Contact info and suggested ads do all their work in onNext.
            1, 2 -> Unit
            else -> {
                // Sharing waits for completion and uses the adShare stored by onNext; the !!
                // throws if nothing was emitted.
                presenter.pendingReload = true
                val adShare = presenter.adShare!!
                presenter.fragment.shareAd(adShare, presenter.ad)
            }
        }
    }

    override fun onError(e: Throwable) {
        when (type) {
            0 -> {
                presenter.fragment.hideLoading()
                val fragment = presenter.fragment

                when {
                    // The offline check comes first, so a network error is shown even when the
                    // failure is an UnavailableAdException.
                    !AppUtils.isOnline(presenter.galleryCoordinator.context) -> {
                        fragment.onError(NetworkNotAvailableException())
                    }
                    // special case: show unavailable ad screen
                    e is UnavailableAdException -> {
                        AppLogger.warning("GetAdDetailSubscriber", "onError: %s", e.message)
                        fragment.onError(e)
                    }
                    else -> {
                        AppLogger.logException("AdDetailPresenter", e)

                        // An ad that is already full stays on screen and the error is only logged.
                        // Otherwise the message is, for example, "Cannot fetch ad 42" for id "42",
                        // or just "Cannot fetch ad " when the id is empty.
                        if (!presenter.ad.isFull()) {
                            val adId = presenter.ad.id
                            val message = StringBuilder("Cannot fetch ad ")
                            if (adId.isNotNullOrEmpty()) {
                                message.append(adId)
                            }
                            fragment.onError(Throwable(message.toString()))
                        }
                    }
                }
            }
            // A failed contact lookup only hides the chat start date.
            1 -> presenter.fragment.hideChatStartDate()
            2 -> AppLogger.error("AdDetailPresenter", "Error when retrieving suggested ads ", e)
            else -> presenter.fragment.onError(e)
        }
    }

    override fun onNext(t: Any) {
        when (type) {
            0 -> {
                val response = t as AdResponse
                AppLogger.debug("AdDetailPresenter", "GetAdDetailSubscriber onNext ad.isFull = %b", response.ad.isFull())
                presenter.apply {

                    val ad = response.ad

                    // setup a view request for the current ad
                    val extras = this.ad.extras
                    // The extras are read from the previous ad before the new one replaces it
                    // below. Both values must parse as Long, or no view request is sent.
                    val timestamp = extras?.get("timestamp")?.toString()?.toLongOrNull()
                    val searchId = extras?.get("search_id")?.toString()?.toLongOrNull()
                    if (timestamp != null && searchId != null) {
                        viewTracker.setSearchId(searchId).setPageToken(timestamp).execute(null)
                    }

                    this.ad = ad
                    // The status becomes initialFlags, whose bit 0x10 onCompleted tests before
                    // loading suggested ads.
                    initialFlags = response.adStatus
                    referrer = response.note.orEmpty()
                    pendingReload = true

                    updateMenuFlags(initialFlags, false)
                    bindAndPromptOneTap()
                }
            }
            1 -> {
                val contact = t as ContactInfo
                presenter.fragment.updateContact(contact)
                val chatInfo = android.support.v4.media.session.a_2.K(contact)
                presenter.fragment.showChatStartDate(chatInfo.startChatDate)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val modelList = t as List<AdResponse>
                val suggestedAds = presenter.suggestedAds
                // The stored list is replaced, not appended to. An empty result clears it but does
                // not call showSuggestedAds.
                suggestedAds.clear()
                suggestedAds.addAll(modelList)
                if (modelList.isNotEmpty()) {
                    val models = modelList.map { SuggestedAdMapper.mapResponse(it, null) }
                    presenter.fragment.showSuggestedAds(models)
                }
            }
            else -> {
                // The share is only stored here; onCompleted performs it.
                presenter.adShare = t as AdShare
            }
        }
    }
}
