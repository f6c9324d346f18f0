package app.language

import android.content.Context
import android.content.SharedPreferences

/** Keeps the language that the user chose for the app, in the app's preferences. */
class LanguageStore(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("language_prefs", Context.MODE_PRIVATE)

    /** Keeps [language] (a language code such as "el") as the user's choice. */
    fun save(language: String) {
        preferences.edit().putString("language", language).apply()
    }
}
