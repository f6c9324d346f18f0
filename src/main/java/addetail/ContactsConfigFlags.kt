package addetail

import app.ad.ObjectHolder
import app.config.ConfigProvider
import features.RemoteFeatureFlags
import it.mivenia.android.domain.ServiceLocator
import remoteconfig.ProviderChain

/**
 * The feature switches that the ad detail's contact settings read (the presenter's
 * contactSectionActionHandlers: an [ObjectHolder] around the app's configuration): the app's remote
 * flags, each asked of the remote configuration's providers in turn.
 */
internal val ObjectHolder.featureFlags: RemoteFeatureFlags
    @Suppress("UNCHECKED_CAST")
    get() = RemoteFeatureFlags(ProviderChain(ServiceLocator.getRemoteConfig().primary as List<ConfigProvider>))
