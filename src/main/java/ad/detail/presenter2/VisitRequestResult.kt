package ad.detail.presenter2

/** What the ad detail opened from the ad detail gave back: the same as [AdDeleteResult]. */
typealias VisitRequestResult = AdDeleteResult
