package picker

import app.ads.analytics.AdInfo
import app.map.search2.ComponentWrapper
import events.AdvertiserInfo

/*
 * ComponentWrapper in its role of the lead's data store (BlockedUsersUseCase.dataStore), as
 * [AdDetailFragment] kind 6 reads it when a lead was sent.
 */

/** The ad that a lead is sent about, held as the wrapper's target. */
internal val ComponentWrapper.adInfo: AdInfo?
    get() = target as AdInfo?

/** The advertiser that a lead is sent to, held as the wrapper's delegate. */
internal val ComponentWrapper.advertiserInfo: AdvertiserInfo?
    get() = delegate as AdvertiserInfo?
