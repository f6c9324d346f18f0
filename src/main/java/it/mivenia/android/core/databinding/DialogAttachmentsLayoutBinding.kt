package it.mivenia.android.core.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R

/**
 * Views of the sheet that adds files to a message (layout dialog_attachments_layout): one button a
 * kind of file.
 */
class DialogAttachmentsLayoutBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val buttonCustomOffer: MaterialButton,
    @JvmField val buttonGalleryAttachment: MaterialButton,
    @JvmField val buttonInstantBook: MaterialButton,
    @JvmField val buttonPhotoAttachment: MaterialButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): DialogAttachmentsLayoutBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return DialogAttachmentsLayoutBinding(
                root as LinearLayout,
                required(R.id.button_custom_offer),
                required(R.id.button_gallery_attachment),
                required(R.id.button_instant_book),
                required(R.id.button_photo_attachment),
            )
        }
    }
}
