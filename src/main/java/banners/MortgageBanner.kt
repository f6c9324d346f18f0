package banners

/** The mortgage offer at the top of the ad detail: the partner's page and the banner's title. */
typealias MortgageBanner = app.parcel.MortgageLinks
