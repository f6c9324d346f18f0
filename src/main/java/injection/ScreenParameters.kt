package injection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Builds a screen's ViewModel from the handle of its saved state.
 */
typealias ScreenParameters = (SavedStateHandle) -> ViewModel
