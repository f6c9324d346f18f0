// Stand-in for the Didomi consent SDK's start parameters (io.didomi.sdk), which no registry here
// serves: the account, the configuration source and the language that Didomi.initialize takes.
package io.didomi.sdk

class DidomiInitializeParameters(
    val apiKey: String,
    val localConfigurationPath: String?,
    val remoteConfigurationUrl: String?,
    val providerId: String?,
    val disableDidomiRemoteConfig: Boolean,
    val languageCode: String?,
    val noticeId: String?,
)
