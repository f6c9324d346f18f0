package adreport

import androidx.annotation.StringRes
import it.mivenia.android.widget.FormTextInputLayout
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the error of one text field of the report form on its [layout]: the message [errorRes]
 * while the field's state is in error, none otherwise.
 */
class FieldErrorCollector(
    private val layout: FormTextInputLayout,
    private val fragment: ReportErrorsFragment,
    @StringRes private val errorRes: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val state = value as TextFieldUiState
        layout.error = if (state.isError) fragment.getString(errorRes) else null
    }
}
