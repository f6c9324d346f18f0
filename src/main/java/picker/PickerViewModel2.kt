/*
 * Builds the picker screen state from SavedStateHandle at creation, then lets the delegate's
 * element flows replace each picker's item list. On confirm, it compares the chosen keys with the
 * initial items and emits either CancelledResult or a PickerSelection on the event flow. Other
 * PickerDelegate members come from interface delegation.
 */
package picker

import choice.ChoiceItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import app.presentation.RouteViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import utils.CollectionUtils
import java.text.NumberFormat

class PickerViewModel2(
    val savedState: SavedStateHandle,
    val delegate: PickerDelegate
) : RouteViewModel(), PickerDelegate by delegate {

    /** Вспомогательная мапа ключ-значение */

    val infoPicker = savedState.get<HashMap<String, String>>("info_picker")

    /**
     * Все состояния вью
     */

    private val state = MutableStateFlow(PickerUiState())


    val uiState = state.asStateFlow()

    /** События ивью */
    private val events: MutableSharedFlow<PickerNavigationResult> = CollectionUtils.createEventFlow()
    val eventFlow = events.asSharedFlow()

    init {

        // Set before the collectors start, so their updates copy a state that already holds the
        // saved title and initial items.
        state.value = PickerUiState(
            title = savedState.get<String>("title") ?: "",
            isDoublePicker = savedState.get<Boolean>("is_double_picker") ?: false,
            firstPickerState = buildState(
                "elements_1",
                "key_selection_1"
            ),
            secondPickerState = buildState(
                "elements_2",
                "key_selection_2"
            )
        )

        viewModelScope.launch {
            delegate.firstElements.collect {
                // Only the item list is replaced; initialItem and the other fields are kept.
                state.update { state ->
                    state.copy(firstPickerState = state.firstPickerState.copy(items = it))
                }
            }
        }
        viewModelScope.launch {
            delegate.secondElements.collect {
                state.update { state ->
                    state.copy(secondPickerState = state.secondPickerState.copy(items = it))
                }
            }
        }

    }

    /**
     * A missing list becomes empty, and a missing key gives no initial item.
     */
    fun buildState(RouteName: String, selectionKeyName: String): PickerListUiState {
        val list = savedState.get<List<ChoiceItem>>(RouteName).orEmpty()
        val selectedSortOrder = savedState.get<String>(selectionKeyName)
        val initialItem = if (selectedSortOrder != null) {
            list.find { it.key == selectedSortOrder } ?: run {
                // Если не нашлось по ключу, пробуем разобрать ключ как число
                val number = selectedSortOrder.toLongOrNull()
                // Если число — форматируем его
                val formattedNumber = number?.let { NumberFormat.getInstance().format(it) }
                // For example, key "1500" that is absent from the list gives ChoiceItem("1500",
                // "1,500") in an English locale; a non-numeric key gives null.
                formattedNumber?.let { ChoiceItem(key = selectedSortOrder, value = it) }
            }
        } else {
            null
        }

        return PickerListUiState(
            items = list,
            initialItem = initialItem
        )
    }

    fun confirmSelection(first: ChoiceItem?, second: ChoiceItem?) {
        AppLogger.debug("PickerViewModel", "onConfirmClick ${first?.key}, ${second?.key}")

        val firstKey = first?.key
        val secondKey = second?.key

        val curState = uiState.value
        // An unchanged selection counts as a cancel: single mode compares only the first key,
        // while double mode needs both keys to match. For example, initial keys a and b with a
        // confirmed a and c give a PickerSelection.
        val result = if ((!curState.isDoublePicker && curState.firstPickerState.initialItem?.key == firstKey)
            || (
                    (curState.firstPickerState.initialItem?.key == firstKey)
                            && (curState.secondPickerState.initialItem?.key == secondKey)
                    )
        ) {
            CancelledResult
        } else {
            PickerSelection(infoPicker, first, second)
        }

        // tryEmit never suspends; whether a result is kept without a collector depends on the
        // flow's buffer.
        events.tryEmit(result)
    }


    /** The user moved the pickers to [first] and [second]: the delegate starts the work of the change. */
    fun onItemsSelected(first: ChoiceItem, second: ChoiceItem) = onStringChanged(first, second)

    /** The user confirmed [first] and [second]: the same as [confirmSelection]. */
    fun onConfirmClick(first: ChoiceItem?, second: ChoiceItem?) = confirmSelection(first, second)

    override fun onCleared() {
        dispose()
        super.onCleared()
    }
}
