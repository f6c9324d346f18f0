package app.util3

/**
 * The settings that the repositories check while they work: [config.AppConfig] (the last part of
 * ad.AdRepository2, which CommonUtils.createRemoteConfig hands the data source's local config).
 */
typealias AppConfig = config.AppConfig
