package P

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Stands for Compose's selection manager of a text field, which the library keeps to itself: [a]
 * moves a selection handle of the value to a position and gives the packed selection that results,
 * and [n] records the state of the handles.
 */
interface O_2 {

    fun a(
        value: TextFieldValue,
        position: Long,
        isStartHandle: Boolean,
        isTouchBasedSelection: Boolean,
        adjustment: Any?,
        isHandle: Boolean,
    ): Long

    fun n(state: Any?)

    companion object {
        @JvmStatic
        fun a(
            manager: O_2,
            value: TextFieldValue,
            position: Long,
            isStartHandle: Boolean,
            isTouchBasedSelection: Boolean,
            adjustment: Any?,
            isHandle: Boolean,
        ): Long = manager.a(value, position, isStartHandle, isTouchBasedSelection, adjustment, isHandle)
    }
}
