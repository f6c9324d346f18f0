package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.ChipGroup
import it.mivenia.android.R

/**
 * Views of a HorizontalChipFiltersView (layout view_horizontal_chip_filters): the scrolling row
 * whose [chipGroup] holds one chip per filter.
 */
class HorizontalChipFiltersBinding(
    private val rootView: View,
    @JvmField val chipGroup: ChipGroup,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /** Inflates the layout, attached to [parent] when [attachToParent] is true. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): HorizontalChipFiltersBinding {
            val root = inflater.inflate(R.layout.view_horizontal_chip_filters, parent, false)
            if (attachToParent) {
                parent.addView(root)
            }
            val chipGroup = ViewBindings.findChildViewById<ChipGroup>(root, R.id.chip_group)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.chip_group))
            return HorizontalChipFiltersBinding(root, chipGroup)
        }
    }
}
