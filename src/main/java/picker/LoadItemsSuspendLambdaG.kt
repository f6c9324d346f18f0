/*
 * Works like LoadItemsSuspendLambdaE and hands the same states to scrollToTypedValue. The only
 * difference is the callback's argument order: resultState's value comes first and selectedState's
 * second.
 */
package picker

import androidx.compose.runtime.MutableState
import app.rx.SearchUiUtils
import app.search.proximity.ColorScheme
import kotlinx.coroutines.CoroutineScope

class LoadItemsSuspendLambdaG(
    private val owner: ColorScheme,
    private val selectedState: MutableState<Any?>,
    private val sourceState: MutableState<Any?>,
    private val targetState: MutableState<Any?>,
    private val itemsState: MutableState<Any?>,
    private val onSelected: (Any?, Any?) -> Unit,
    private val resultState: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val it = itemsState.value as List<Any?>
        // The order here is the reverse of the one in LoadItemsSuspendLambdaE, so onSelected
        // receives resultState's value as its first argument.
        val f = ItemsSelectedRefF(onSelected, resultState, selectedState)
        SearchUiUtils.scrollToTypedValue(owner, it as List<String>, selectedState as MutableState<Candidate?>, sourceState as MutableState<String>, targetState as MutableState<Boolean>, f)
    }
}
