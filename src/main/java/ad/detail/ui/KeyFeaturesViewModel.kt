package ad.detail.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.SwitchLambda
import it.mivenia.android.ad.detail.domain.model.KeyFeaturesGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The key features screen: the feature groups of an ad and, as footer, its feature tags. Group
 * titles are shown when at least one group has a label.
 */
class KeyFeaturesViewModel(groups: List<KeyFeaturesGroup>, featureTags: List<String>?) : ViewModel() {

    private val state = MutableStateFlow(
        KeyFeaturesUiState(
            keyFeaturesGroups = groups,
            areGroupsEnabled = groups.any { it.label != null },
            footer = featureTags.orEmpty(),
        )
    )

    val keyFeatures: StateFlow<KeyFeaturesUiState> = state.asStateFlow()

    /**
     * Builds the view model from the fragment's arguments (the groups under
     * "arg_key_features_groups", required, and the tags under "arg_feature_tags"), which is what
     * [SwitchLambda] kind 7 does.
     */
    class Factory(private val fragment: KeyFeaturesFragment) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            SwitchLambda(fragment, 7).invoke(extras.createSavedStateHandle()) as T
    }
}
