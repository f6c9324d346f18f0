package data

import android.content.Context

/**
 * The one app-wide holder of the application [context] that the stored searches are kept and
 * synced in. It is made on first use and kept for the life of the process.
 */
class SearchDaoHolder private constructor(val context: Context) {

    companion object {

        @Volatile
        private var instance: SearchDaoHolder? = null

        /** The holder, made from the application context of [context] on the first call. */
        @JvmStatic
        fun getInstance(context: Context): SearchDaoHolder =
            instance ?: synchronized(this) {
                instance ?: SearchDaoHolder(context.applicationContext).also { instance = it }
            }
    }
}
