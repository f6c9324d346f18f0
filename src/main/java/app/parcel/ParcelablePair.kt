package app.parcel

/** A labelled link, under the name the shared parcel creator gives it. */
typealias ParcelablePair = Link
