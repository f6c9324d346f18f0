package remote

/**
 * The server side of the listings data: the services of the user's ads and of the searches, and
 * what their requests carry (the session, the tracking, the token, the context, the config) — the
 * eight-part [app.advertiser.call.CallAdvertiserPresenter] (the remote data source of
 * ad.AdRepository, as CommonUtils.createDataSource builds it).
 */
typealias RemoteDataSource = app.advertiser.call.CallAdvertiserPresenter
