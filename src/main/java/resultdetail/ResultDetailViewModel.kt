package resultdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resultitems.ResultItem
import resultparams.ResultParams

/**
 * The detail of a mortgage result, opened from [source]: its [items], which the user changes, and
 * the screens its links lead to ([configResolver] finds the configuration of a linked result,
 * [effectMapper] the effect that opens it).
 */
class ResultDetailViewModel(
    val source: String?,
    val configResolver: ConfigResolver,
    val effectMapper: EffectMapper,
    items: List<ResultItem>,
) : ViewModel() {

    /** Finds the configuration of the result that some parameters describe, if there is one. */
    fun interface ConfigResolver {
        fun resolve(params: ResultParams): Any?
    }

    /** The effect that opens a result of some configuration, from a source. */
    fun interface EffectMapper {
        fun map(config: Any, source: String?): Any
    }

    val items = MutableStateFlow(items)

    /** The screens to open, one at a time. */
    val effects: MutableSharedFlow<Any> = createEventFlow()

    /** The changes the user made, each item with the value that changed (a check, a selected position). */
    val changes: MutableSharedFlow<Pair<ResultItem, Any?>> = createEventFlow()

    fun sendEffect(effect: Any) {
        viewModelScope.launch { effects.emit(effect) }
    }

    /** Puts [item] in place of the item of its id, after the user changed it to [change]. */
    fun updateItem(item: ResultItem, change: Any?) {
        this.items.update { list -> list.map { if (it.id == item.id) item else it } }
        viewModelScope.launch { changes.emit(item to change) }
    }
}
