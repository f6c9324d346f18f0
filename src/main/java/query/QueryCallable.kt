package query

/** The read of one of the app's hand-written Room queries, picked by kind: the same as QueryTask. */
typealias QueryCallable = app.ad.continuation.QueryTask
