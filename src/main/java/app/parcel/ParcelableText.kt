package app.parcel

/** A remote image, under the name the shared parcel creator gives it. */
typealias ParcelableText = RemoteImage
