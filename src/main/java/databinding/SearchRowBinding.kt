/*
 * Collects the nine child views of a row in the searches list and its root into one object, which
 * is built only through bind. bind searches the root by id for each view in the order of the
 * fields. Each lookup runs only if the one before it succeeded, and bind throws at the first
 * missing view. Once built, the binding only hands out these views and keeps no other state.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R
import it.mivenia.android.search.presentation.RowSearchView

/**
 * Views of a row of the searches list (layout search_row): the search itself, its active search
 * status, its alerts frequency and its two buttons.
 */
class SearchRowBinding(
    private val rootView: View,
    @JvmField val activeSearchContainer: ViewGroup,
    @JvmField val activeSearchEnabledGreenDot: LottieAnimationView,
    @JvmField val activeSearchStatusText: TextView,
    @JvmField val buttonsContainer: ViewGroup,
    @JvmField val leftButtonContainer: ViewGroup,
    @JvmField val notificationsContainer: ViewGroup,
    @JvmField val notificationsFrequencyText: TextView,
    @JvmField val rightButton: MaterialButton,
    @JvmField val rowSearchView: RowSearchView,
) : ViewBinding {

    /**
     * Returns the view that bind was given, without checking or casting its type.
     */
    override fun getRoot(): View = rootView

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): SearchRowBinding {
            // id always holds the id of the lookup being attempted. When one fails, the nesting
            // skips every later lookup and falls through to the throw, which reports that id. For
            // example, a layout without the right button leaves id at R.id.right_button.
            var id = R.id.active_search_container
            val activeSearchContainer = ViewBindings.findChildViewById<ViewGroup>(root, id)
            if (activeSearchContainer != null) {
                id = R.id.active_search_enabled_green_dot
                val greenDot = ViewBindings.findChildViewById<LottieAnimationView>(root, id)
                if (greenDot != null) {
                    id = R.id.active_search_status_text
                    val statusText = ViewBindings.findChildViewById<TextView>(root, id)
                    if (statusText != null) {
                        id = R.id.buttons_container
                        val buttonsContainer = ViewBindings.findChildViewById<ViewGroup>(root, id)
                        if (buttonsContainer != null) {
                            id = R.id.left_button_container
                            val leftButtonContainer = ViewBindings.findChildViewById<ViewGroup>(root, id)
                            if (leftButtonContainer != null) {
                                id = R.id.notifications_container
                                val notificationsContainer = ViewBindings.findChildViewById<ViewGroup>(root, id)
                                if (notificationsContainer != null) {
                                    id = R.id.notifications_frequency_text
                                    val frequencyText = ViewBindings.findChildViewById<TextView>(root, id)
                                    if (frequencyText != null) {
                                        id = R.id.right_button
                                        val rightButton = ViewBindings.findChildViewById<MaterialButton>(root, id)
                                        if (rightButton != null) {
                                            // The search tile is looked up last, so the absence of
                                            // any other view is reported before its own.
                                            id = R.id.row_search_view
                                            val rowSearchView = ViewBindings.findChildViewById<RowSearchView>(root, id)
                                            if (rowSearchView != null) {
                                                // Reached only when all nine lookups succeeded.
                                                // greenDot, statusText and frequencyText fill
                                                // activeSearchEnabledGreenDot,
                                                // activeSearchStatusText and
                                                // notificationsFrequencyText; the other views go to
                                                // the fields of the same name.
                                                return SearchRowBinding(
                                                    root, activeSearchContainer, greenDot, statusText,
                                                    buttonsContainer, leftButtonContainer, notificationsContainer,
                                                    frequencyText, rightButton, rowSearchView,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached after the first failed lookup; getResourceName turns the numeric id into its
            // package:type/name form, so the message says which view the layout lacks.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
