package homepage

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.ad.detail.description.presentation.TranslateButton
import it.mivenia.android.widget.ReadAllView

/**
 * The views of layout view_description, inflated into the ad's description view [rootView]: the
 * description, its read-all button, the user's note, the translate button and the divider below.
 */
class DescriptionBinding(
    private val rootView: View,
    @JvmField val descriptionText: TextView,
    @JvmField val readAllView: ReadAllView,
    @JvmField val noteText: TextView,
    @JvmField val translationView: TranslateButton,
    @JvmField val divider: ViewBinding,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /** Finds the views in [rootView]; a missing one throws, naming its id. */
        @JvmStatic
        fun bind(rootView: View): DescriptionBinding {
            val divider: View = find(rootView, R.id.divider)
            return DescriptionBinding(
                rootView,
                find(rootView, R.id.descriptionText),
                find(rootView, R.id.readAllView),
                find(rootView, R.id.noteText),
                find(rootView, R.id.buttonTranslate),
                ViewBinding { divider },
            )
        }

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
