package it.mivenia.android.core.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.core.R

/**
 * Views of the header of a bottom sheet (layout bottom_sheet_header): its title and its close icon.
 */
class BottomSheetHeaderBinding(
    private val rootView: View,
    @JvmField val iconImageView: ImageView,
    @JvmField val labelTextView: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /** Both views are required: a missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): BottomSheetHeaderBinding {
            var id = R.id.icon_image_view
            val iconImageView = ViewBindings.findChildViewById<ImageView>(root, id)
            if (iconImageView != null) {
                id = R.id.label_text_view
                val labelTextView = ViewBindings.findChildViewById<TextView>(root, id)
                if (labelTextView != null) {
                    return BottomSheetHeaderBinding(root, iconImageView, labelTextView)
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
