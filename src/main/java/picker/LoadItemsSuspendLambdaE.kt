/*
 * A suspend lambda that takes the current item list from itemsState and passes it, with the
 * selection states, to SearchUiUtils.scrollToTypedValue. It also passes a callback that reports
 * selectedState's value first and resultState's second.
 */
package picker

import androidx.compose.runtime.MutableState
import app.rx.SearchUiUtils
import app.search.proximity.ColorScheme
import kotlinx.coroutines.CoroutineScope

class LoadItemsSuspendLambdaE(
    private val owner: ColorScheme,
    private val selectedState: MutableState<Any?>,
    private val sourceState: MutableState<Any?>,
    private val targetState: MutableState<Any?>,
    private val itemsState: MutableState<Any?>,
    private val onSelected: (Any?, Any?) -> Unit,
    private val resultState: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // itemsState is read when the coroutine runs, and it must hold a List at that moment or
        // the cast throws ClassCastException.
        val it = itemsState.value as List<Any?>
        val d = ItemsSelectedRefD(onSelected, selectedState, resultState)
        SearchUiUtils.scrollToTypedValue(owner, it as List<String>, selectedState as MutableState<Candidate?>, sourceState as MutableState<String>, targetState as MutableState<Boolean>, d)
    }
}
