package adapters

/**
 * Hands a source of the app (its settings, its tracker) to the components built on it: the
 * [app.bridge.DelegateBridge] that keeps it as its delegate (the local store of ad.AdRepository2,
 * as CommonUtils.createRemoteConfig builds it).
 */
typealias SourceAdapter = app.bridge.DelegateBridge
