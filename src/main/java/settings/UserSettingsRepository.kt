package settings

import android.content.SharedPreferences

/**
 * The settings of the user's searches, kept in [preferences]: how many ads a page of results
 * holds ([DEFAULT_PAGE_SIZE] until the user sets it).
 */
class UserSettingsRepository(private val preferences: SharedPreferences) {

    fun getPageSize(): Long = preferences.getLong(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE)

    /** The size of a page of results: [getPageSize]. */
    fun pageSize(): Long = getPageSize()

    companion object {
        private const val KEY_PAGE_SIZE = "search_results_page_size"
        const val DEFAULT_PAGE_SIZE = 25L
    }
}
