/*
 * Binds descriptionFieldState errors to descriptionInputLayout through the owner's
 * observeFieldError helper, with its own constant.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveInputErrorThreeLambda(owner: ReportErrorsFragment) {
    owner.observeFieldError(owner.viewModel.descriptionFieldState, owner.binding.descriptionInputLayout, 2131952245)
}
