package storage

import android.content.SharedPreferences
import com.google.gson.Gson
import it.mivenia.android.mapdraw.domain.model.Address

/**
 * The addresses the user picked last, newest first, at most [maxSize] of them: a JSON list under
 * [key] in [preferences], written and read with [gson].
 */
class RecentAddresses(
    val preferences: SharedPreferences,
    val gson: Gson,
    val key: String,
    val maxSize: Int,
) {

    /** The stored addresses, newest first; none when nothing was stored yet. */
    fun getAddresses(): List<Address> =
        preferences.getString(key, null)
            ?.let { gson.fromJson(it, Array<Address>::class.java)?.toList() }
            ?: emptyList()
}
