package header

/** The banners at the top of the ad detail: the same view as [app.ui.adv.SectionsView]. */
typealias HeaderSectionView = app.ui.adv.SectionsView
