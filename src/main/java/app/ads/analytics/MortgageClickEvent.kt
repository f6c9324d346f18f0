package app.ads.analytics

import app.item.AdInfoHolder
import events.AdvertiserInfo

/** The user pressed the mortgage button at [position] of the ad [adInfo], to [action]. */
data class MortgageClickEvent(
    val position: ButtonPosition,
    val action: MortgageActionType,
    override val adInfo: AdInfo,
    val advertiserInfo: AdvertiserInfo?,
) : AdInfoHolder
