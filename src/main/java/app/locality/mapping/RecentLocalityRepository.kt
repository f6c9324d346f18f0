/*
 * Keeps recently chosen locality suggestions as one JSON list in a private SharedPreferences file.
 * The key carries the selected language, so each language keeps its own list. The getter parses
 * the stored string on every access. Add and remove change a copy of that list and write the whole
 * list back with commit. The suspend methods run on IO, wrap results in DomainResult and rethrow
 * cancellation, while addRecentSearch runs on the caller's thread and returns commit's Boolean.
 */
package app.locality.mapping

import android.content.Context
import android.content.SharedPreferences
import app.common.util.LocaleHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.AppConfig
import datasource.SharedPrefsSource
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecentLocalityRepository(
    private val context: Context,
    appConfig: AppConfig
) : SharedPrefsSource {
    override val recentSearches: List<LocalitySearchSuggestion>
        get() {
            val data = sharedPrefs.getString(prefsKey, "")
            // If parsing yields null, an empty list is returned instead.
            return gson.fromJson<List<LocalitySearchSuggestion>>(
                data,
                searchListType
            ) ?: emptyList()
        }

    private val gson: Gson by lazy { Gson() }

    /**
     * Opened on first use, in the app-wide file named by the companion.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(getSharedPrefsFileName(context), Context.MODE_PRIVATE)
    }

    // Drops the stored lists of every language.
    override suspend fun clearRecentSearches(): DomainResult = try {
        withContext(Dispatchers.IO) {
            sharedPrefs.edit()
                .apply { sharedPrefs.all.keys.filter { it.startsWith("recent_searches") }.forEach(::remove) }
                .commit()
        }
        SuccessResult(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    override suspend fun removeRecentSearch(suggestion: LocalitySearchSuggestion): DomainResult =
        try {
            withContext(Dispatchers.IO) {
                val recentSearches =
                    recentSearches.toMutableList()

                // Entries are matched with equals, and the list is written only when one was
                // removed. An absent suggestion still yields SuccessResult.
                if (recentSearches.remove(suggestion)) {
                    saveRecentSearches(recentSearches)
                }
            }
            SuccessResult(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }

    // Moves the entry to the front and keeps at most 10 entries.
    override fun addRecentSearch(recent: LocalitySearchSuggestion): Boolean {
        val list =
            recentSearches.toMutableList()
        when (list.remove(recent)) {
            true -> list.add(0, recent)

            false -> {
                // A new entry in a full list of 10 drops index 9, the oldest, so the size stays
                // 10. An existing entry is only moved, e.g. adding C to [A,B,C] gives [C,A,B].
                if (list.size >= 10) {
                    list.removeAt(9)
                }
                list.add(0, recent)
            }
        }


        // Returns false when commit fails to write.
        return saveRecentSearches(list)
    }

    private fun saveRecentSearches(list: MutableList<LocalitySearchSuggestion>): Boolean =
        sharedPrefs.edit()
            .putString(prefsKey, gson.toJson(list))
            .commit()

    /**
     * The key is recomputed on each access, so a language change switches to another stored list.
     */
    private val prefsKey get() = "recent_searches" + LocaleHelper.selectedLanguage

    companion object {
        /**
         * The TypeToken keeps the element type, so Gson builds LocalitySearchSuggestion objects
         * rather than generic maps.
         */
        private val searchListType = object : TypeToken<List<LocalitySearchSuggestion>>() {}.type

        /** The preferences file of the recent localities, one for the whole app. */
        private fun getSharedPrefsFileName(context: Context): String = context.packageName + "_recent_localities"
    }
}
