package util

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query as dbQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.events.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.text.Normalizer

/**
 * Small helpers on collections, texts, event flows and queries shared by the data and UI code.
 */
object CollectionUtils {

    /** The Facebook login's authentication token, kept until logout clears it. */
    @Volatile
    private var authenticationToken: F3.i_2? = null

    /** A flow of one-shot events, see [createEventFlow]. */
    @JvmStatic
    fun <T> eventFlow(): MutableSharedFlow<T> = createEventFlow()

    /** Replaces the current Facebook authentication token; null logs it out. */
    @JvmStatic
    fun saveAuthenticationToken(token: F3.i_2?) {
        authenticationToken = token
    }

    /** Runs [query] on [database]; with [maybeCopy] a windowed cursor is copied into memory. */
    @JvmStatic
    fun query(database: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        dbQuery(database, query, maybeCopy, null)

    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    /** [text] in Unicode composed form, so that equal texts compare equal. */
    @JvmStatic
    fun normalize(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFC)

    @JvmStatic
    fun isNotNullOrEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
}
