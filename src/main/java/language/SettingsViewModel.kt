package language

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import app.common.util.LocaleHelper
import app.di.ServiceFactory
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import gr.spitogatos.android.SpitogatosApplication
import kotlinx.coroutines.flow.MutableStateFlow
import ui.taboola.ConsentProvider

/**
 * The state of the app's settings: the language and country of the content, the consent manager
 * that is told of a new language, and the runtime permissions that the app holds.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /** Where the chosen language is kept. */
    val languageStore = LanguageStore(application)

    /** Applies a language to the app's locale. */
    val localeManager = LocaleManager(application)

    /** The countries of the languages. */
    val localeConfig = LocaleConfig

    /** The consent manager, when consent is managed in this environment. */
    val consentManager: ConsentProvider? by lazy {
        ServiceFactory(application as SpitogatosApplication, 2).invoke() as ConsentProvider?
    }

    /** True once the user changed the language, so the screens reload their texts. */
    val languageChanged = MutableStateFlow(false)

    /** The runtime permissions and whether each is granted. */
    val permissions = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /** Makes [country] the country of the content. */
    fun applyCountry(country: String) {
        LocaleHelper.cachedCountry = country
    }

    /** Reads again which of the app's requested permissions are granted, as after a settings change. */
    fun refreshPermissions() {
        val context = getApplication<Application>()
        val requested = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions.orEmpty()
        permissions.value = requested.associateWith {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}

/** Keeps the language that the user chose, in the default shared preferences under "language". */
class LanguageStore(private val application: Application) {

    fun save(language: String) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("language", language).apply()
    }
}

/** Applies a language, such as "el", to the app's locale. */
class LocaleManager(private val application: Application) {

    fun setLanguage(language: String) {
        LocaleHelper.createLocalizedContext(application, language)
    }
}

/** The country that goes with each language of the app. */
object LocaleConfig {

    /** The country mapped to [language], or the default country when none is. */
    fun countryForLanguage(language: String): String =
        LocaleHelper.countryByLanguage[language] ?: LocaleHelper.defaultCountryCode
}
