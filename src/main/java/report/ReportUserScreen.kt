package report

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.main.events.FinishWithResultEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Shows on the report screen what its view model holds, by [kind]: 0 the reasons to pick from, 1
 * the error of a report without a reason, 2 the error of a report without a description, any other
 * the screen's routes: a sent report finishes the screen with RESULT_OK.
 */
internal class ReportUserCollector(private val fragment: ReportUserFragment, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            0 -> binding.errorTypePicker.setErrorTypes((value as ReportingUserBaseUiState).types.map { it.errorType })
            1 -> binding.errorTypePicker.setError(
                if (value === ThreadStatusPolicy.defaultPolicy) fragment.getString(R.string.report_user_reason_required) else null
            )
            2 -> binding.descriptionText.error =
                if (value === ThreadStatusFallback.instance) fragment.getString(R.string.report_user_description_required) else null
            else -> if (value === FinishWithResultEvent) {
                val activity = fragment.requireActivity()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}

/** Collects the view model's reasons, errors and routes into the screen while its view is started. */
internal fun ReportUserFragment.collectReportState() {
    val fragment = this
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { viewModel.uiState.collect(ReportUserCollector(fragment, 0)) }
            launch { viewModel.canSubmit.collect(ReportUserCollector(fragment, 1)) }
            launch { viewModel.validationMessage.collect(ReportUserCollector(fragment, 2)) }
            launch { viewModel.routeFlow.collect(ReportUserCollector(fragment, 3)) }
        }
    }
}

/**
 * The send button: a report takes the picked reason and the description; each one that is missing
 * is told on screen, and with both the report is sent.
 */
internal fun ReportUserFragment.confirmReport() {
    val viewModel = viewModel
    val reason = viewModel.selectedReason.value as ReportingUserType?
    val description = viewModel.reasonState.value as String
    if (reason == null) viewModel.isSending.value = true
    if (description.isEmpty()) viewModel.isLoading.value = true
    if (reason != null && description.isNotEmpty()) {
        viewModel.viewModelScope.launch { viewModel.submitReport(reason.status, description) }
    }
}
