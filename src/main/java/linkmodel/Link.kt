package linkmodel

/** A link of the advertiser, its label and its address: the same as [app.parcel.Link]. */
typealias Link = app.parcel.Link
