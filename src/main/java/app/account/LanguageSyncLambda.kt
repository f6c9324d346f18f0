/*
 * Performs a login with the given form and, on success, aligns the stored app language with the
 * device country or reports an incomplete profile to the listener. Error results are returned
 * unchanged to the caller.
 */
package app.account

import app.log.ProfileHelper
import app.account.model.LoginForm
import app.common.util.CountryCodes
import app.common.util.LocaleHelper
import app.auth.model.AuthResponse as LoginResponse
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.SuccessResult
import java.util.Locale

class LanguageSyncLambda(
    private val languageSync: LazyViewModelProvider,
    private val formModel: LoginForm,
) {

    suspend operator fun invoke(): DomainResult {
        val observable = Ij.u_2.create(ProfileHelper(languageSync.repository, formModel, false)).toObservable()
        val result: DomainResult = O7.F_2.i(observable)
        if (result is SuccessResult) {
            if ((result.data as LoginResponse).isProfileComplete()) {
                // Only a complete profile triggers the sync; for example country "ES" with "it"
                // selected saves "es" and sends it to the user manager.
                val country = CountryCodes.countryCode()
                // Only Italian and Spanish are supported, everything else falls back to Italian
                val language = when (country) {
                    "IT" -> Locale.ITALY.language
                    "ES" -> Locale("es").language
                    else -> Locale.ITALY.language
                }
                val store = languageSync.languageStore
                // The comparison ignores case, so nothing is saved or sent when the language
                // already matches.
                if (!LocaleHelper.getSelectedLanguage().equals(language, true)) {
                    store.save(language)
                    languageSync.userManager.updateLanguage(language)
                }
            } else {
                languageSync.listener.onIncompleteProfile(null)
            }
        }
        return result
    }
}
