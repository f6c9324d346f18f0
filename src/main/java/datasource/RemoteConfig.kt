package datasource

/**
 * The ads stored on the device, each call answered with a DomainResult, kept with the content
 * sync and read through the app's preferences and configuration: [ad.AdRepository2] (the local
 * data source of ad.AdRepository, as CommonUtils.createRemoteConfig builds it).
 */
typealias RemoteConfig = ad.AdRepository2
