/*
 * Binds nameFieldState errors to nameInputLayout through the owner's observeFieldError helper.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveInputErrorLambda(owner: ReportErrorsFragment) {
    owner.observeFieldError(owner.viewModel.nameFieldState, owner.binding.nameInputLayout, 2131952246)
}
