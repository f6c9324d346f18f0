/*
 * Builds a vertical carousel panel by inflating its layout into itself, binding the children and
 * giving the RecyclerView content view an adapter that is set at most once. Nested scrolling is
 * off on the list, and hide() collapses only the primary row.
 */
package ad.detail.presenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import binding.MultiViewBinding
import homepage.CheckableRowBinding
import theme.ThemeColors

class AdCarouselView(context: Context) : LinearLayout(context, null, 0), Hideable {

    private val binding: MultiViewBinding
    var adAdapter: AdAdapter? = null
        set(value) {
            // The adapter can only be attached once
            if (field == null) {
                field = value
                (binding.contentView as RecyclerView).adapter = value
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ad_detail_carousel, this)
        // Binding must come after inflation, because bind looks up the children just added.
        binding = MultiViewBinding.bind(this)
        setBackgroundColor(ThemeColors.backgroundColor(context))
        orientation = VERTICAL
        (binding.contentView as RecyclerView).isNestedScrollingEnabled = false
    }

    override fun hide() {
        (binding.primaryView as CheckableRowBinding).root.visibility = View.GONE
    }
}
