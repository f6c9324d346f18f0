package storage

import android.content.SharedPreferences

/** Values kept across launches in [preferences], such as the analytics values of the searches. */
class KeyValueStore(private val preferences: SharedPreferences) {

    /** Every value kept, by its key. */
    fun values(): Map<String, *> = preferences.all
}
