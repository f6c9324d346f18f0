package app.parcel

/** A local image, under the name the shared parcel creator gives it. */
typealias ParcelableId = LocalImage
