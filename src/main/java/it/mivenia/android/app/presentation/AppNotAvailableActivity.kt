/*
 * Shows the Compose PickerScreenContent screen in place of the app, with the base context wrapped
 * in the default locale and back presses sent to BackPressCallback.
 */
package it.mivenia.android.app.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import app.common.util.LocaleHelper
import app.search.ui.BackPressCallback
import notavailable.PickerScreenContent
import androidx.appcompat.app.AppCompatActivity

@SuppressLint("LanguageAwareActivity")
class AppNotAvailableActivity : AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        // Wrapping happens before super so resources resolve with the default locale from the
        // first lookup.
        super.attachBaseContext(LocaleHelper.wrapWithDefaultLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses reach BackPressCallback, built with this activity, before default handling.
        onBackPressedDispatcher.addCallback(BackPressCallback(this))
        setContent {
            PickerScreenContent()
        }
    }
}
