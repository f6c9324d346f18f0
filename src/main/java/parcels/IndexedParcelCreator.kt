package parcels

/**
 * The one creator of the messaging parcelables: the index picks the type it reads, as
 * [app.parcel5.TypedParcelCreator] numbers them (18 AdInfo ... 25 PaginatedMessagingThread).
 */
typealias IndexedParcelCreator = app.parcel5.TypedParcelCreator
