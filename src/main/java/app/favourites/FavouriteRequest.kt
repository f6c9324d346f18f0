package app.favourites

/** A call to an advertiser to report (the agency and ad called, the call type and the number): [model.GeocodingModel]. */
typealias FavouriteRequest = model.GeocodingModel
