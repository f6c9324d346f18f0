package advertiser

/** The promotion boxes of the advertiser: the same view as [app.ui.adv.AdvCardsView]. */
typealias AdvertiserBadgeView = app.ui.adv.AdvCardsView
