package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.R

/**
 * Views of a section of the home page (HomepageSectionView, layout view_homepage_section): the
 * header with its title and "show all" action, the separator under it, the rows' container and
 * the notifications button of the rows.
 */
class HomepageSectionBinding(
    private val rootView: View,
    @JvmField val sectionHeader: Header,
    @JvmField val separator: View,
    @JvmField val sectionContent: LinearLayout,
    @JvmField val notificationsView: View,
) : ViewBinding {

    /** The header row of the section. */
    class Header(@JvmField val sectionTitle: TextView, @JvmField val showAllButton: TextView)

    override fun getRoot(): View = rootView

    companion object {

        /** Inflates the layout, attached to [parent] when [attachToParent] is true. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): HomepageSectionBinding {
            val root = inflater.inflate(R.layout.view_homepage_section, parent, false)
            if (attachToParent) {
                parent.addView(root)
            }
            var id = R.id.section_title
            val title = ViewBindings.findChildViewById<TextView>(root, id)
            if (title != null) {
                id = R.id.show_all_button
                val showAll = ViewBindings.findChildViewById<TextView>(root, id)
                if (showAll != null) {
                    id = R.id.separator
                    val separator = ViewBindings.findChildViewById<View>(root, id)
                    if (separator != null) {
                        id = R.id.section_content
                        val content = ViewBindings.findChildViewById<LinearLayout>(root, id)
                        if (content != null) {
                            id = R.id.notifications_view
                            val notifications = ViewBindings.findChildViewById<View>(root, id)
                            if (notifications != null) {
                                return HomepageSectionBinding(root, Header(title, showAll), separator, content, notifications)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
