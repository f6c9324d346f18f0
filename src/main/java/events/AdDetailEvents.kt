package events

import app.ads.analytics.AdInfo
import app.item.AdInfoHolder

/** The ad detail was shown: its tracking source and the type of the related listing. */
typealias AdViewedEvent = adevents.AdViewedEvent

/** Where on the ad detail the user opened something from. */
typealias ClickSource = app.ads.analytics.AdPosition

/** The user opened the ad's map. */
typealias MapOpenedEvent = app.ads.analytics.AdViewMapClickedEvent

/** Where the mortgage button that the user pressed sits. */
typealias MortgagePosition = app.ads.analytics.ButtonPosition

/** What the user asked of the mortgage offer. */
typealias MortgageAction = app.ads.analytics.MortgageActionType

/** The user opened the ad's photos, from [position]. */
data class PhotosOpenedEvent(override val adInfo: AdInfo, val position: ClickSource?) : AdInfoHolder

/** The user opened the ad's floor plans, from [position]. */
data class FloorPlansOpenedEvent(override val adInfo: AdInfo, val position: ClickSource?) : AdInfoHolder

/** The user opened the ad's photo plan, from [position]. */
data class PhotoPlanOpenedEvent(override val adInfo: AdInfo, val position: ClickSource?) : AdInfoHolder

/** The user opened the ad's virtual tour, from [position]. */
data class VirtualTourOpenedEvent(override val adInfo: AdInfo, val position: ClickSource?) : AdInfoHolder

/** The user opened the ad's videos, from [position]. */
data class VideosOpenedEvent(override val adInfo: AdInfo, val position: ClickSource?) : AdInfoHolder

/** A featured project was shown, with who advertises it. */
data class ProjectViewedEvent(override val adInfo: AdInfo, val advertiserInfo: AdvertiserInfo) : AdInfoHolder
