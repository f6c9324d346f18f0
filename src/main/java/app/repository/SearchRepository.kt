package app.repository

import app.map.search2.RemoteConfigProvider
import app.search.tabs.ActivationSource
import app.startup.EmojiCompatLoader
import config.AppConfig

/**
 * The saved searches of the signed-in user, as the save-search dialog opened by [trigger] works
 * on them: the remote limits come from [remoteConfig], the filters from [storage].
 */
class SearchRepository(
    private val remoteConfig: RemoteConfigProvider,
    private val storage: EmojiCompatLoader,
    private val trigger: ActivationSource,
    private val excludedSearches: Set<Any?>,
    private val appConfig: AppConfig
)
