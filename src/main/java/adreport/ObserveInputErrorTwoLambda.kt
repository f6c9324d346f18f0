/*
 * Binds emailFieldState errors to emailInputLayout through the owner's observeFieldError helper.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveInputErrorTwoLambda(owner: ReportErrorsFragment) {
    owner.observeFieldError(owner.viewModel.emailFieldState, owner.binding.emailInputLayout, 2131952033)
}
