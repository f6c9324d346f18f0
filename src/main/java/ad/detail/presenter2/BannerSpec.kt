package ad.detail.presenter2

/** A banner at the top of the ad detail: the mortgage offer or a sponsor's banner. */
typealias BannerSpec = app.parcel.ParcelableEntry
