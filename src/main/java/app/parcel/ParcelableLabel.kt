package app.parcel

/** The two mortgage links, under the name the shared parcel creator gives it. */
typealias ParcelableLabel = MortgageLinks
