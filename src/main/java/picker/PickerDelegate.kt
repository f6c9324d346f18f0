package picker

import choice.ChoiceItem
import flow.ProgressController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * What a picker's view model leaves to the picker it shows: the work that a change of the
 * selection starts, and the element lists when the picker changes them.
 */
interface PickerDelegate {

    /** Whether the work of the last change runs. */
    val loading: ProgressController

    /** The message of the last change's outcome, null when there is none. */
    val error: ProgressController

    /** New elements of the first list; none when the picker keeps the ones it was opened with. */
    val firstElements: Flow<List<ChoiceItem>>
        get() = emptyFlow()

    /** New elements of the second list; none when the picker keeps the ones it was opened with. */
    val secondElements: Flow<List<ChoiceItem>>
        get() = emptyFlow()

    /** The user selected [item] in the first list and [other] in the second. */
    fun onStringChanged(item: ChoiceItem, other: ChoiceItem)

    /** The picker is gone: the running work stops and what it holds is released. */
    fun dispose()
}
