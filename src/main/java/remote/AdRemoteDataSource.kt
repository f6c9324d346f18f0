package remote

/**
 * The ads of the services: searches, the ad detail and the user's own ads, each answered with a
 * DomainResult or a stream. It is [app.advertiser.call.CallAdvertiserPresenter] built with its
 * services.
 */
typealias AdRemoteDataSource = app.advertiser.call.CallAdvertiserPresenter
