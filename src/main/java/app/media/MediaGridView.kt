/*
 * Shows one row of square image cards inside an inflated section layout. bindItems hides this view
 * unless there are more strings than the configured page count. Otherwise it rebuilds the
 * container with exactly that many cards, each loading one string. Card clicks report their index
 * to the listener. The last card shows a "+N" overlay.
 */
package app.media

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.list.SelectionListener
import ad.detail.presenter2.Hideable
import extensions.lazyDimensionPixelSize
import homepage.SectionBinding
import homepage.SectionItemMediaGridViewBinding
import imageloading.load

class MediaGridView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Hideable {

    var binding: SectionBinding

    // Clicks are ignored until setOnImageClickListener has been called.
    private var imageClickListener: SelectionListener? = null
    private val mediaItemMargin by lazyDimensionPixelSize(R.dimen.section_view_vertical_padding)

    private val mediaItemsCount by lazy {
        resources.getInteger(R.integer.section_media_max_page_item_count)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.section_media_grid_view, this)
        binding = SectionBinding.bind(this)

        orientation = VERTICAL
    }

    fun bindItems(data: List<String>) {

        // With a count of 4, a list of 4 items is hidden, and only 5 or more are shown.
        if(data.size <= mediaItemsCount){
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        binding.container.run {
            // Clears cards from an earlier bind so they don't stack up.
            removeAllViews()
            for (i in 0 until mediaItemsCount) {
                val cardView = SectionItemMediaGridViewBinding.inflate(LayoutInflater.from(context), this, false).run {
                    val layoutView = layoutImage
                    val fileImageView = imageView
                    val fileAlpha = tvAdditionalCountFiles
                    val fileAlphaBackground = alpha
                    val mediaCardView = root

                    val screenWidth = context.resources.displayMetrics.widthPixels
                    val itemSpacing = mediaItemMargin // Spazio tra le immagini
                    // Integer math: width 1080, margin 24 and count 4 give 120 total spacing and
                    // 240 per card.
                    val totalSpacing = itemSpacing * (mediaItemsCount + 1) // Spazio totale diviso tra le card
                    val cardWidth = (screenWidth - totalSpacing) / mediaItemsCount // Larghezza calcolata dinamicamente

                    // The same value is used for width and height, so cards are square; it is set
                    // before addView so layout picks it up.
                    layoutView.layoutParams.width = cardWidth
                    layoutView.layoutParams.height = cardWidth

                    fileImageView.layoutParams.width = cardWidth
                    fileImageView.layoutParams.height = cardWidth

                    fileImageView.load(
                        data = data[i],
                        crossFade = true
                    )

                    mediaCardView.setOnClickListener {
                        // The listener is looked up at click time, so one set after binding still
                        // receives clicks.
                        imageClickListener?.onIndexSelected(i)
                    }

                    // Mostra l'overlay e il numero aggiuntivo di file nell'ultimo slot
                    if (i == mediaItemsCount - 1) {
                        fileAlphaBackground.visibility = View.VISIBLE
                        fileAlpha.visibility = View.VISIBLE
                        // Counts the item in this slot too: with 4 slots and 10 items, i is 3 and
                        // the text is "+7".
                        val remainingFiles = data.size - i
                        fileAlpha.text = "+$remainingFiles"
                    } else {
                        fileAlphaBackground.visibility = View.GONE
                        fileAlpha.visibility = View.GONE
                    }

                    mediaCardView
                }
                addView(cardView)
            }
        }
    }

    override fun hide() {
        // Hides only the row's root and leaves this view's own visibility unchanged.
        binding.rowBinding.root.visibility = View.GONE
    }

    fun setOnImageClickListener(onImageClickListener: SelectionListener) {
        this.imageClickListener = onImageClickListener
    }
}
