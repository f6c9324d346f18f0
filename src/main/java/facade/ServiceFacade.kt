package facade

import android.content.SharedPreferences
import provider.ConfigProvider
import provider.FactoryProvider

/**
 * The app's services behind one front: their stored [preferences], the [factoryProvider] that
 * makes them and the [configProvider] of their config.
 */
class ServiceFacade(
    @JvmField val preferences: SharedPreferences,
    @JvmField val factoryProvider: FactoryProvider,
    @JvmField val configProvider: ConfigProvider,
)
