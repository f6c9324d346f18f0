/*
 * Calls the view model's license use case once and folds the result into its UI state: success
 * sets the list, failure sets the error, and every other field is kept by copy.
 */
package app.licenses.ui

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

import kotlinx.coroutines.flow.update

/**
 * Class in charge to load data using the proper use case.
 */
internal class LicenseLoader(
    private val viewModel: LicensesViewModel,
) {
    suspend fun load() {
        when (val result = viewModel.loadLicenseUseCase()) {
            is SuccessResult -> {
                @Suppress("UNCHECKED_CAST") val licenseList = result.data as List<LicenseLibrary>
                // update retries the lambda if the state changes meanwhile, so the copy starts
                // from the latest value.
                viewModel.mutableUiState.update { uiState ->
                    uiState.copy(
                        licenseList = licenseList,
                    )
                }
            }
            is ErrorResult -> {
                val error = result.exception
                viewModel.mutableUiState.update { uiState ->
                    uiState.copy(
                        error = error,
                    )
                }
            }
        }
    }
}
