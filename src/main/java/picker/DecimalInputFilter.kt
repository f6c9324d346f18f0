/*
 * Reformats a text field edit as a grouped integer, or in its other kind passes a selection change
 * on to a gallery's media listener. In the text kind, an edit with more digits than the limit is
 * dropped. Otherwise the text before the first decimal separator is stripped to digits, its
 * leading zeros are removed and it is grouped in threes. The result is then written to the text
 * state and the string state, and passed to the change callback.
 */
package picker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.map.search2.DecimalFormatHolder
import app.gallery.GalleryGridFragment

internal class DecimalInputFilter(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any {
        // Any non-zero kind takes the gallery path: the input is an id, and the three captured
        // lists are passed through unchanged.
        if (kind != 0) {
            val id = o as Int
            val listener = (first as GalleryGridFragment).mediaFragment
            listener?.onSelectionChanged(second as List<Nothing>, third as List<Nothing>, fourth as List<Nothing>, id)
            return Unit
        }
        val maxDigits = first as Long?
        val onValueChange = second as (String) -> Unit
        val textState = third as MutableState<TextFieldValue>
        val valueState = fourth as MutableState<String>
        val newTextFieldValueState = o as TextFieldValue

        val edit = newTextFieldValueState.annotatedString
        if (maxDigits != null) {
            val numberOfDigits = edit.text.count { it.isDigit() }
            // Returning before any state write leaves the field showing its previous value, so the
            // extra keystroke is rejected.
            if (numberOfDigits > maxDigits) return Unit
        }

        val decimal = DecimalFormatHolder.decimalFormat().decimalSeparator

        val integerPart = edit.text.split(decimal).firstOrNull()

        val integerResult = if (integerPart == null) {
            ""
        } else {
            val integerCeaned = integerPart.replace("[^\\d\\$decimal]".toRegex(), "")
            // The lookahead keeps one zero when the string is all zeros, so "000" becomes "0" and
            // "007" becomes "7".
            val integerLongized = integerCeaned.replaceFirst("^0+(?!$)".toRegex(), "")
            // Chunking the reversed string groups digits from the right: "1234567" reversed is
            // "7654321", which splits into "765", "432" and "1". Each chunk is reversed back and
            // the list is reversed, giving "1", "234", "567".
            val integerTrimmed = integerLongized.trim().reversed().chunked(3).map { it.reversed() }.reversed()
            // With a comma as grouping separator, the example above joins to "1,234,567".
            val integerThousands = integerTrimmed.joinToString(DecimalFormatHolder.decimalFormat().groupingSeparator.toString()).trim()

            integerThousands
        }

        // Shifts the cursor by the sign of the length change caused by reformatting
        val cursorOffset = (newTextFieldValueState.selection.end - edit.length.compareTo(integerResult.length)).coerceIn(0, integerResult.length)

        val newTextFieldValue = TextFieldValue(
            integerResult,
            TextRange(cursorOffset, cursorOffset)
        )
        textState.value = newTextFieldValue

        val oldText = valueState.value
        val valueSame = oldText == integerResult

        valueState.value = integerResult

        // Compared before the write, so the callback fires only when the formatted string differs
        // from the previous one.
        if (!valueSame) {
            onValueChange(integerResult)
        }
        return Unit
    }
}
