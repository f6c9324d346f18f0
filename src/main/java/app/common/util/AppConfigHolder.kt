package app.common.util

import app.environment.AppConfig
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Hands out the app's environment config, as it is now and as a state that follows it each time it
 * is read here.
 */
object AppConfigHolder {

    private val configState: MutableStateFlow<AppConfig> by lazy { MutableStateFlow(ServiceLocator.config) }

    /** The config now; its state takes it too. */
    @JvmStatic
    fun getConfig(): AppConfig = ServiceLocator.config.also { configState.value = it }

    /** The config as the last read left it. */
    @JvmStatic
    fun getConfigState(): StateFlow<AppConfig> = configState
}
