/*
 * Finds the thirteen child views of the sheet that creates or updates a search, and holds them
 * with the root for the code that drives the sheet. bind looks the views up one after another in a
 * fixed order. It stops at the first view that is absent and throws a NullPointerException naming
 * that view's resource, so a binding returned by bind holds every view.
 */
package it.mivenia.android.core.databinding

import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import it.mivenia.android.core.R
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.widget.FormTextInputLayout
import it.mivenia.android.widget.OverFlowLayout

/**
 * Views of the sheet creating or updating a search (layout create_or_update_search): the search
 * field, the name of the search, its zones, the active search and alerts cards and the buttons.
 */
class FragmentCreateOrUpdateSearchBinding(
    private val rootView: View,
    @JvmField val activeSearchCard: CardLayout<*, *>,
    @JvmField val activeSearchContainer: View,
    @JvmField val alertsCard: CardLayout<*, *>,
    @JvmField val alertsContainer: View,
    @JvmField val createSearchButton: MaterialButton,
    @JvmField val createSearchCardButton: MaterialButton,
    @JvmField val nameInputLayout: FormTextInputLayout,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val searchEditText: EditText,
    @JvmField val searchInputLayout: TextInputLayout,
    @JvmField val searchNameInput: EditText,
    @JvmField val zonesContainer: View,
    @JvmField val zonesList: OverFlowLayout,
) : ViewBinding {

    /**
     * The root is typed as a plain View, so bind stores whatever root it is given without a cast.
     */
    override fun getRoot(): View = rootView

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentCreateOrUpdateSearchBinding {
            // id records the resource of the most recent lookup; the first find call always
            // overwrites this 0, so the error message never resolves it.
            var id = 0
            // find stores viewId into id before it searches, so when the chain stops, id names the
            // view that came back null.
            fun <T : View> find(viewId: Int): T? {
                id = viewId
                return ViewBindings.findChildViewById(root, viewId)
            }
            val activeSearchCard = find<CardLayout<*, *>>(R.id.active_search_card)
            // Each lookup runs through ?.let only when the one before it found a view; once one
            // returns null, every later value is null too and no further find changes id. Example:
            // if alerts_card is absent, alertsCard is null, alertsContainer through zonesList stay
            // null, and id still equals R.id.alerts_card.
            val activeSearchContainer = activeSearchCard?.let { find<View>(R.id.active_search_container) }
            val alertsCard = activeSearchContainer?.let { find<CardLayout<*, *>>(R.id.alerts_card) }
            val alertsContainer = alertsCard?.let { find<View>(R.id.alerts_container) }
            val createSearchButton = alertsContainer?.let { find<MaterialButton>(R.id.create_search_button) }
            val createSearchCardButton = createSearchButton?.let { find<MaterialButton>(R.id.create_search_card_button) }
            val nameInputLayout = createSearchCardButton?.let { find<FormTextInputLayout>(R.id.name_input_layout) }
            val scrollView = nameInputLayout?.let { find<NestedScrollView>(R.id.scroll_view) }
            val searchEditText = scrollView?.let { find<EditText>(R.id.search_edit_text) }
            val searchInputLayout = searchEditText?.let { find<TextInputLayout>(R.id.search_input_layout) }
            val searchNameInput = searchInputLayout?.let { find<EditText>(R.id.search_name_input) }
            val zonesContainer = searchNameInput?.let { find<View>(R.id.zones_container) }
            // The elvis covers the whole chain: zonesList is null both when zones_list itself is
            // missing and when any earlier view was, and either way the exception names the
            // resource held in id.
            val zonesList = zonesContainer?.let { find<OverFlowLayout>(R.id.zones_list) }
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Reaching this point means zonesList is non-null, which the chain allows only if
            // every earlier value was non-null, so each !! holds.
            return FragmentCreateOrUpdateSearchBinding(
                root, activeSearchCard!!, activeSearchContainer!!, alertsCard!!, alertsContainer!!,
                createSearchButton!!, createSearchCardButton!!, nameInputLayout!!, scrollView!!,
                searchEditText!!, searchInputLayout!!, searchNameInput!!, zonesContainer!!, zonesList,
            )
        }
    }
}
