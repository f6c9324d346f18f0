/*
 * Looks up each view of the edit search layout once, by id under the given root, and keeps it as a
 * field for the screen. Bind must run on an inflated view of that layout. The four cards are cast
 * to CardLayout with their body section types. Generics are erased, so the compiler cannot check
 * those casts, and a card holding another body type fails only later, where its body is read.
 */
package app.editsearch

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import it.mivenia.android.R
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.search.presentation.edit.EditSearchActiveSearchCardBodySection
import it.mivenia.android.search.presentation.edit.EditSearchAlertsCardBodySection
import it.mivenia.android.search.presentation.edit.EditSearchFilterCardBodySection
import it.mivenia.android.search.presentation.edit.EditSearchLocalityCardBodySection
import it.mivenia.android.widget.FormTextInputLayout

/**
 * Views of the edit search screen (layout fragment_edit_search): the name field, the cards of the
 * locality, the filters, the alerts and the active search, the creation date, and the save and
 * delete buttons.
 */
class FragmentEditSearchBinding private constructor(
    private val rootView: View,
    @JvmField val nameInputLayout: FormTextInputLayout,
    @JvmField val textInputEditTextSearchName: TextInputEditText,
    @JvmField val localityContainer: View,
    @JvmField val localityCard: CardLayout<EditSearchLocalityCardBodySection, View>,
    @JvmField val filterCard: CardLayout<EditSearchFilterCardBodySection, View>,
    @JvmField val alertsCard: CardLayout<EditSearchAlertsCardBodySection, View>,
    @JvmField val activeSearchContainer: View,
    @JvmField val activeSearchCard: CardLayout<EditSearchActiveSearchCardBodySection, View>,
    @JvmField val searchDateText: TextView,
    @JvmField val saveButton: MaterialButton,
    @JvmField val deleteButton: MaterialButton,
) : ViewBinding {

    /**
     * The root passed to bind, so the binding hands back the same view it was made from.
     */
    override fun getRoot(): View = rootView

    companion object {

        /** A missing view throws a NullPointerException that names it. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun bind(root: View): FragmentEditSearchBinding {
            // findChildViewById searches the root's children for the id. A null result becomes an
            // exception naming the resource, so a missing save button reports the resource name of
            // save_search_button.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments follow the constructor's order. The save and delete buttons are found
            // under the ids save_search_button and delete_search_button, which differ from their
            // field names.
            return FragmentEditSearchBinding(
                root,
                find(R.id.name_input_layout),
                find(R.id.text_input_edit_text_search_name),
                find(R.id.locality_container),
                find<View>(R.id.locality_card) as CardLayout<EditSearchLocalityCardBodySection, View>,
                find<View>(R.id.filter_card) as CardLayout<EditSearchFilterCardBodySection, View>,
                find<View>(R.id.alerts_card) as CardLayout<EditSearchAlertsCardBodySection, View>,
                find(R.id.active_search_container),
                find<View>(R.id.active_search_card) as CardLayout<EditSearchActiveSearchCardBodySection, View>,
                find(R.id.search_date_text),
                find(R.id.save_search_button),
                find(R.id.delete_search_button),
            )
        }
    }
}
