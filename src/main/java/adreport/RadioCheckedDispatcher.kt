/*
 * Routes a RadioGroup's checked-change callback by kind: 0 to an AdErrorTypePicker, 1 to a
 * ReportErrorsFragment, 2 to a FeedbackRadioTextGroup, and any other value to a
 * ReportUserFragment. target must match kind, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
package adreport

import android.widget.RadioGroup
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker
import it.mivenia.android.feedback.presentation.widget.FeedbackRadioTextGroup
import report.ReportUserFragment

// kind picks the owner type that target holds
class RadioCheckedDispatcher(
    val target: Any,
    val kind: Int
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val picker = target as AdErrorTypePicker
                // Clears the shown picker error before forwarding, so a new choice removes a stale
                // message; the forward is skipped when no listener is set.
                picker.setError(null)
                picker.onCheckedChangeListener?.onCheckedChanged(group, checkedId)
            }
            1 -> {
                val viewModel = (target as ReportErrorsFragment).viewModel
                val selectedType = target.binding.errorTypePicker.getCheckedErrorTypeId()
                viewModel.showErrorTypeError.value = false
                // find returns null when no loaded type has the checked id, which clears the
                // selection.
                viewModel.selectedErrorType.value = viewModel.errorTypesFlow.value.find { it.id == selectedType }
            }
            2 -> {
                val callback = (target as FeedbackRadioTextGroup).onRadioTextCheckedChangeListener
                if (callback != null) {
                    val radioText = target.radioTexts[checkedId]
                    callback.invoke(radioText)
                }
            }
            else -> {
                val viewModel = (target as ReportUserFragment).viewModel
                // The uiState cast assumes the base state type, and a null find result is still
                // written through apply, which clears selectedReason.
                val selectedType = target.binding.errorTypePicker.getCheckedErrorTypeId()
                (viewModel.uiState.value as report.ReportingUserBaseUiState).types.find { it.errorType.id == selectedType }
                    .apply { viewModel.selectedReason.value = this }
                viewModel.isSending.value = false
            }
        }
    }
}
