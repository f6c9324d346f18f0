package ad.detail.presenter2

/** A promotion box of the ad detail: the same as [app.promo.AdvPromoBox]. */
typealias AdvPromoBoxViewModel = app.promo.AdvPromoBox
