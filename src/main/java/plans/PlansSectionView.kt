package plans

/** The floor plans of the ad: the same grid of images as [app.media.MediaGridView]. */
typealias PlansSectionView = app.media.MediaGridView
