/*
 * Dispatches on an integer kind to one of four composable bodies, reading its two untyped captured
 * values with casts that must match that kind. Kind 0 draws the item selection screen from a
 * picker fragment and its state holder. Kind 1 draws the top app bar, kind 2 loads the error
 * screen for an activity, and kind 3 runs a content lambda in a button scope. A top-level helper
 * compares two declaration descriptors against two callable representatives.
 */
package picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.device.ListingHelper
import app.locality.mapping.ProviderFunction
import app.presentation.ActivityCallback
import app.ui.compose.AppBar
import app.ui.theme.AppTheme
import it.mivenia.android.app.presentation.AppNotAvailableActivity
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

/**
 * Callers must pair each kind with arguments of the types its branch casts to, or the branch fails
 * with a ClassCastException during composition.
 */
internal class ComposeContentLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke() {
        // A kind outside 0 to 3 matches no branch and emits nothing.
        when (kind) {
            0 ->
            {
                val state = (second as MutableState<PickerUiState>).value
                val fragment = first as PickerFragment
                // Change mode is on only when the hosting activity's intent action is
                // "change_language"; a detached fragment gives null here, so the result is false.
                val isChangeSelection = fragment.activity?.intent?.action == "change_language"
                val viewModel = fragment.viewModel

                ListingHelper.ItemSelectionScreen(
                    uiState = state,
                    isChangeSelection = isChangeSelection,
                    onItemsSelected = viewModel::onStringChanged,
                    onConfirmClick = viewModel::confirmSelection,
                    onBackPressed = (remember(fragment) {
                        ProviderFunction(
                            fragment,
                            11
                        )
                    })::invoke
                )
            }
            1 ->
                {
                    val state = first as PickerUiState
                    val backClicked = second as () -> Unit
                    AppBar(
                        title = { PickerTitle(state) },
                        navigationIcon = { BackNavigationIcon(onClick = backClicked) },
                        backgroundColor = AppTheme.colors.toolbarBackground,
                        contentColor = AppTheme.colors.toolbarContent,
                        elevation = 0
                    )
                }
            2 ->
            {
                val errorState = first as ErrorState
                val fragment = second as AppNotAvailableActivity
                // Kept across recompositions for the same activity, as in kind 0.
                val function = remember(fragment) { ActivityCallback(fragment, 3) }
                DownloadViewModelHolder.load(errorState, function)
            }
            3 ->
            {
                // The captured lambda is called with the second value as its receiver scope.
                val content = first as @Composable ButtonScope.() -> Unit
                content(second as ButtonScope)
            }
        }
    }
}

fun descriptorsEquivalent(
    a: DeclarationDescriptor,
    b: DeclarationDescriptor,
    representativeA: CallableDescriptor,
    representativeB: CallableDescriptor
): Boolean {
    // True only when both pairs match by equals, so swapping the two representatives gives false.
    return a == representativeA && b == representativeB
}
