package app.files

import app.advertiser.call.CallAdvertiserPresenter
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ServiceLocator

/** Whether the advertiser of the ad can be written to in the app: the app's messaging is on. */
val Ad.isMessagingEnabled: Boolean
    get() = ServiceLocator.getConfig().isMessagingEnabled

/**
 * Starts the card's call presenter afresh: a call that is still being set up is dropped, so the
 * next contact begins anew.
 */
fun CallAdvertiserPresenter.refresh() = cancelCall()
