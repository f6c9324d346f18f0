package app.data

import android.content.ContentResolver
import it.mivenia.android.database.ImmoContentProvider

/** Removes what the device keeps of one user, through [repository]. */
class UserDataRemover(val repository: Repository) {

    /** Deletes the user's saved ads and searches from the app's content provider. */
    class Repository(private val contentResolver: ContentResolver) {

        fun deleteUserData(userId: Long) {
            val args = arrayOf(userId.toString())
            contentResolver.delete(ImmoContentProvider.adUri, "user_id = ?", args)
            contentResolver.delete(ImmoContentProvider.searchUri, "user_id = ?", args)
        }
    }
}
