// Stands for Play services' sign-in storage (the signed-in Google account kept in its own
// preferences file, each access guarded by a lock) under the name that the code uses: from(context)
// opens it, initialize() and refresh() read the stored account again.
package app.adapters

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class ItemCountUiState private constructor(@JvmField val preferences: SharedPreferences) {

    @JvmField
    val lock: Lock = ReentrantLock()

    /** The id of the signed-in account as last read; null when none is stored. */
    var defaultAccount: String? = null
        private set

    fun initialize() = refresh()

    fun refresh() {
        lock.lock()
        try {
            defaultAccount = preferences.getString(KEY_DEFAULT_ACCOUNT, null)
        } finally {
            lock.unlock()
        }
    }

    companion object {
        private const val FILE = "com.google.android.gms.signin"
        private const val KEY_DEFAULT_ACCOUNT = "defaultGoogleSignInAccount"

        @JvmStatic
        fun from(context: Context): ItemCountUiState =
            ItemCountUiState(context.getSharedPreferences(FILE, Context.MODE_PRIVATE))
    }
}
