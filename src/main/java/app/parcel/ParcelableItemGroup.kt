package app.parcel

/** An advert with its image and links, under the name the shared parcel creator gives it. */
typealias ParcelableItemGroup = Advert
