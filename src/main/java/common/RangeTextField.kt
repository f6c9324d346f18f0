package common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * One end of a range typed as a number: only digits are taken, at most [limit] of them; a longer
 * number is not taken at all, so the field keeps its previous text. The keyboard's done action clears the focus
 * and then calls [onDone].
 */
@Composable
fun RangeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    onDone: () -> Unit,
    placeholder: String,
    limit: Long?,
) {
    val focusManager = LocalFocusManager.current
    OutlinedTextField(
        value = value,
        onValueChange = { text ->
            val digits = text.filter { it.isDigit() }
            if (limit == null || digits.length <= limit) {
                onValueChange(digits)
            }
        },
        modifier = modifier,
        placeholder = { Text(text = placeholder) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            onDone()
        }),
    )
}
