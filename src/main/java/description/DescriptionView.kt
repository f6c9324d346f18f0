package description

/** The description of the ad: the same view as [app.ad.description.AdDescriptionView]. */
typealias DescriptionView = app.ad.description.AdDescriptionView
