package prefs

import it.mivenia.android.domain.Outcome
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import support.PreferenceStore

/**
 * Reads the boolean preference [key] of [store], on the coroutine it is run in: a
 * [Outcome.Success] of the stored value, or an [Outcome.Error] when nothing is stored under the
 * key or the read fails. The continuation argument is the one the compiler passes to a suspend
 * block; a new reader is given none.
 */
class PreferenceReader(
    private val store: PreferenceStore,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = try {
        if (store.preferences.contains(key)) {
            Outcome.Success(store.preferences.getBoolean(key, false))
        } else {
            Outcome.Error(NoSuchElementException("No preference $key"))
        }
    } catch (e: ClassCastException) {
        Outcome.Error(e)
    }
}
