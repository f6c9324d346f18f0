package config

/** The state of the remote config: when it was last fetched, how, and with which settings. */
typealias ConfigValues = com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
