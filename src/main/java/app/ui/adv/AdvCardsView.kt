/*
 * A vertical view that inflates a layout holding two promo cards, a text view and a row, binds
 * them by hand, and fills the cards from promo box data. init looks up the four required children
 * in order and builds the binding only when all are found; otherwise it throws with the resource
 * name of the first missing one. bindData sends each box to a card by its type, and hide hides the
 * row's root view.
 */
package app.ui.adv

import ad.detail.action.ViewEventHandler
import ad.detail.presenter2.Hideable
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.promo.AdvPromoBox
import com.google.android.material.button.MaterialButton
import homepage.AdDetailCardsBinding
import homepage.CheckableRowBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.adv.presentation.AdvCardView
import androidx.core.text.HtmlCompat
import views.ViewFinder

class AdvCardsView(context: Context) : LinearLayout(context, null, 0), Hideable {

    @JvmField
    val binding: AdDetailCardsBinding

    init {
        // The layout is attached to this view, so the following lookups search its children.
        inflate(context, R.layout.adv_cards_view, this)
        // Tracks the id of the view being looked up, for the error message.
        var id = 2131361921
        // Stays null unless every lookup below succeeds.
        var result: AdDetailCardsBinding? = null
        val firstCard = ViewFinder.findChildViewById(this, 2131361921) as AdvCardView?
        if (firstCard != null) {
            id = 2131361922
            val secondCard = ViewFinder.findChildViewById(this, 2131361922) as AdvCardView?
            if (secondCard != null) {
                id = 2131361923
                // This view is only checked for presence and is not kept in the binding.
                if ((ViewFinder.findChildViewById(this, 2131361923) as TextView?) != null) {
                    id = 2131363141
                    val rowView = ViewFinder.findChildViewById(this, 2131363141)
                    if (rowView != null) {
                        // The fourth child is wrapped as a row binding and passed with both cards
                        // into the layout binding.
                        val row = CheckableRowBinding(rowView, 0)
                        result = AdDetailCardsBinding(this, firstCard, secondCard, row, 3)
                    }
                }
            }
        }
        if (result == null) {
            // id still holds the last id tried, which is the first one not found.
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = result
        orientation = VERTICAL
    }

    fun bindData(
        data: List<AdvPromoBox>,
        onAdvInfoClick: ViewEventHandler
    ) {
        // Type ordinal 0 fills the first card and 1 the second, and other types are skipped; if
        // two boxes share a type, the later one overwrites the earlier.
        data.forEach { map ->
            val view = when (map.type.ordinal) {
                0 -> binding.layoutView as AdvCardView
                1 -> binding.textView as AdvCardView
                else -> return@forEach
            }
            val title = map.title
            val subtitle = map.subtitle
            val buttonLabel = map.buttonLabel
            // The handler receives the whole promo box, not just its text.
            val listener = View.OnClickListener { onAdvInfoClick.invoke(map) }
            val cardBinding = view.binding
            (cardBinding.layoutView as TextView).text = title
            (cardBinding.textView as TextView).text = HtmlCompat.fromHtml(subtitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val button = cardBinding.imageView as MaterialButton
            button.text = buttonLabel
            button.setOnClickListener(listener)
        }
    }

    override fun hide() {
        // Hides the root of the binding's imageView, cast as a row binding.
        val root = (binding.imageView as CheckableRowBinding).root
        root.visibility = GONE
    }
}
