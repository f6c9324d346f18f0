package app.media.ui

import it.mivenia.android.media.presentation.MediaActivity

/**
 * Provides the view model store (kind 0) or the default view model creation extras (any other kind) of the MediaActivity.
 */
class MediaActivityStoreProvider(private val activity: MediaActivity, private val kind: Int) : () -> Any {
    /**
     * Any non-zero kind, including negative values, returns the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
