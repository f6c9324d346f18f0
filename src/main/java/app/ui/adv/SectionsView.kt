/*
 * Lays out promo sections as rows of cards: one card per row, or two on large screens. The
 * separator added in init stays as the first child, and bindSections removes everything after it
 * before rebuilding the rows. MortgageLinks entries become a fixed Advert with two link buttons,
 * while Advert entries are used as they are. createCardView fills a card's title, body and icon
 * and adds one button per link, and each button reports its index and url to the handler.
 */
package app.ui.adv

import ad.detail.action.PairEventHandler
import ad.detail.presenter2.Hideable
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.helpers.CoroutineUtils
import app.parcel.Advert
import app.parcel.Link
import app.parcel.LocalImage
import app.parcel.MortgageLinks
import app.parcel.ParcelableEntry
import app.parcel.RemoteImage
import app.utils2.AppUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import imagerequest.ImageRequestBuilder
import coil.Coil
import it.mivenia.android.R
import kotlin.math.ceil
import kotlin.math.roundToInt

class SectionsView(context: Context) : LinearLayout(context, null, 0), Hideable {

    /**
     * Resolved lazily from dimension resources for this view; the vertical margin separates rows,
     * and the two horizontal margins set outer edges and gaps between cards.
     */
    private val sectionVMargin by CoroutineUtils.lazyDimension(
        this,
        R.dimen.spacing_18
    )
    private val sectionHMargin by CoroutineUtils.lazyDimension(
        this,
        R.dimen.spacing_14
    )
    private val innerHMargin by CoroutineUtils.lazyDimension(
        this,
        R.dimen.spacing_10
    )

    init {
        orientation = VERTICAL
        val v = LayoutInflater.from(getContext())
            .inflate(R.layout.view_line_separator, this, false)
        // bindSections keeps child index 0, which is this separator.
        v.tag = "separator"
        addView(v)
    }

    fun bindSections(
        data: ArrayList<ParcelableEntry>,
        onMortgageButtonClick: PairEventHandler,
        onButtonClick: PairEventHandler
    ) {
        // Remove all rows except the separator.
        if (childCount > 1) {
            // Clears the rows from any earlier call so that binding again does not duplicate them.
            removeViews(1, childCount - 1)
        }
        val isLargeScreen = AppUtils.isLargeScreen(getContext())
        val sectionsPerRow = if (isLargeScreen) 2 else 1
        val widthRatio = 1f
        val sections = data.size.toFloat()
        // Rows are the ceiling of sections per row: five sections at two per row give ceil(2.5) =
        // 3 rows, and empty data gives none.
        val numberOfRows = ceil(sections / sectionsPerRow).roundToInt()
        var sectionIndex = 0
        for (i in 0 until numberOfRows) {
            val isLast = i == numberOfRows - 1
            val sectionRow = LinearLayout(getContext()).apply {
                // weightSum equals sectionsPerRow and each card has weight 1, so a lone card in
                // the last row on a large screen takes half the width.
                weightSum = sectionsPerRow.toFloat()
                // Match parent.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Every row gets a top margin; only the last row also gets a bottom margin.
                    setMargins(
                        0, sectionVMargin,
                        0, if (isLast) sectionVMargin else 0
                    )
                }
            }

            for (pos in 0 until sectionsPerRow) {
                // Stops a short last row from reading past the end of data.
                if (sectionIndex < data.size) {

                    val item = data[sectionIndex]

                    val cardView = when (item) {
                        is MortgageLinks -> {

                            // Mortgage links become a fixed card with a local image and two
                            // buttons for leftUrl and rightUrl, reporting index 0 or 1 to
                            // onMortgageButtonClick.
                            createCardView(
                                Advert(
                                    title = context.getString(R.string.ad_detail_mortgage_title),
                                    body = context.getString(R.string.ad_detail_mortgage_legend3),
                                    image = LocalImage(R.drawable.calc_iva_2x),
                                    links = listOf(
                                        Link(context.getString(R.string.ad_detail_mortgage_button1), item.leftUrl),
                                        Link(context.getString(R.string.ad_detail_mortgage_button2), item.rightUrl)
                                    )
                                ), onMortgageButtonClick
                            )
                        }

                        is Advert -> createCardView(
                            item,
                            onButtonClick
                        )

                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Outer card edges get sectionHMargin and inner edges get innerHMargin; with
                    // one card per row, that card is both first and last, so both sides get
                    // sectionHMargin.
                    val isFirst = pos == 0
                    val isLastInRow = pos == sectionsPerRow - 1
                    // Width 0 with weight 1 lets the row's weights decide the card's width.
                    cardView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, widthRatio).apply {
                        setMargins(
                            if (isFirst) sectionHMargin else innerHMargin,
                            0,
                            if (isLastInRow) sectionHMargin else innerHMargin,
                            0
                        )
                    }

                    sectionRow.addView(cardView)
                    sectionIndex++
                }
            }
            addView(sectionRow)
        }
    }

    override fun hide() {
        // Hides a descendant tagged "Messaging" if there is one, and does nothing otherwise.
        findViewWithTag<View>("Messaging")?.apply {
            visibility = GONE
        }
    }

    fun createCardView(
        data: Advert,
        function: (Int, Any?) -> Any?
    ): CardSectionView {
        val cardView = CardSectionView(context)
        val binding = cardView.binding
        (binding.title as TextView).text = data.title
        (binding.legend as TextView).text = data.body
        val icon = data.image
        val iconView = binding.detailIcon as ShapeableImageView
        // Local images are set at once; remote urls are queued through Coil's image loader with
        // the icon view as the target; any other image type throws.
        when (icon) {
            is LocalImage -> iconView.setImageResource(icon.resId)
            is RemoteImage -> {
                val remoteSrc = icon.url
                val imageLoader = Coil.imageLoader(iconView.context)
                val request = ImageRequestBuilder(iconView.context)
                request.data = remoteSrc
                request.target(iconView)
                imageLoader.enqueue(request.build())
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Add the buttons.
        for ((pos, v) in data.links.withIndex()) {
            // Inflated without attaching, so the returned root is the button itself, which is then
            // added to buttonContainer rather than to the card root.
            val view = LayoutInflater.from(cardView.context)
                .inflate(R.layout.ad_detail_card_button, cardView, false)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            val button = view as MaterialButton
            button.text = v.label
            // Each button reports its index among the links together with that link's url.
            button.setOnClickListener(IndexedClickListener(function, pos, v))
            (binding.buttonContainer as LinearLayout).addView(button)
        }
        return cardView
    }
}
