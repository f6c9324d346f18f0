package app.item

import events.AdvertiserInfo

/** An analytics event that also describes the advertiser of the ad. */
interface AdvertiserInfoHolder : DeeplinkEvent {

    val advertiserInfo: AdvertiserInfo
}
