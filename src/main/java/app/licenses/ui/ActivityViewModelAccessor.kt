package app.licenses.ui

import it.mivenia.android.privacy.presentation.LicensesActivity

/**
 * Accessor for the ViewModel components of the [LicensesActivity].
 *
 * @property activity The [LicensesActivity] owner of the ViewModel.
 * @property providerType 0 for the default factory, 1 for the store, any other value for the default creation extras.
 */
internal class ActivityViewModelAccessor(
    private val activity: LicensesActivity,
    private val providerType: Int,
) {
    /**
     * Callers must cast the result to the type matching providerType; every value other than 0 or
     * 1 returns the creation extras.
     */
    operator fun invoke(): Any = when (providerType) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
