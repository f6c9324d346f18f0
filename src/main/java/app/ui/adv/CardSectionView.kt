package app.ui.adv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import it.mivenia.android.R

/**
 * A card of the ad's detail sections: an icon, a title, a legend and a row of buttons, laid out by
 * view_card_section.
 */
class CardSectionView(context: Context) : MaterialCardView(context) {

    @JvmField
    val binding: Binding = Binding.bind(LayoutInflater.from(context).inflate(R.layout.view_card_section, this, true))

    /** The views of view_card_section. */
    class Binding private constructor(
        private val rootView: View,
        @JvmField val detailIcon: View,
        @JvmField val title: View,
        @JvmField val legend: View,
        @JvmField val buttonContainer: LinearLayout,
    ) : ViewBinding {

        override fun getRoot(): View = rootView

        companion object {

            /** A missing view throws a NullPointerException that names it. */
            @JvmStatic
            fun bind(root: View): Binding {
                fun find(id: Int): View = ViewBindings.findChildViewById(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
                return Binding(
                    root,
                    find(R.id.detail_icon),
                    find(R.id.title),
                    find(R.id.legend),
                    find(R.id.button_container) as LinearLayout,
                )
            }
        }
    }
}
