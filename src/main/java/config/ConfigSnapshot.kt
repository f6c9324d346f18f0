package config

/** One fetched or activated set of remote config values. */
typealias ConfigSnapshot = com.google.firebase.remoteconfig.internal.ConfigContainer
