package ad.detail.presenter

/** The one-shot events of the map of an agency, which its view model emits to the screen. */
sealed interface AdDetailContract

/** Asks for the camera to move to the agency: [MoveCameraMap]. */
typealias MoveCameraEvent = MoveCameraMap

/** Carries the reloaded paged ad: [UpdateAd]. */
typealias UpdateAdEvent = UpdateAd

/** The results of the screens that the map of an agency opens: [AdDetailResultCallback]. */
typealias AgencyMapResultCallback = AdDetailResultCallback

/** Shows on the map of an agency what its view model emits: [AdDetailEventCollector]. */
typealias MapFlowCollector = AdDetailEventCollector
