/*
 * Shows area agencies as cards, optionally followed by a single trailing "more" card. A caller
 * passes a list to submitList, which may append AreaAgencyMoreItem before the diff runs.
 * getItemViewType then gives that item type 1 and every other item the default type, and
 * onCreateViewHolder builds a different card and holder for each type. onBindViewHolder fills only
 * agency models, so the "more" card works through the callback its holder gets when created, while
 * AreaAgencyDiffCallback decides which cards change between lists.
 */
package obnevan

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.device.ListingHelper
import app.drawing.MultiLambda
import it.mivenia.android.R
import areaagency.AreaAgencyItem
import areaagency.AreaAgencyModel
import areaagency.AreaAgencyMoreItem
import com.google.android.gms.internal.measurement.w0_2
import com.google.android.material.card.MaterialCardView
import homepage.CardItemBinding
import homepage.FilterSectionBinding
import images.ImageLoader

/**
 * listener goes to every agency card holder and callback to the "more" card holder. appendMoreItem
 * is fixed for the adapter's life, so every submitted list is handled the same way.
 */
class AreaAgencyAdapter(
    @JvmField val listener: MultiLambda,
    @JvmField val appendMoreItem: Boolean,
    @JvmField val callback: Function0<*>
) : ListAdapter<AreaAgencyItem, RecyclerView.ViewHolder>(AreaAgencyDiffCallback) {
    /**
     * Positions holding anything other than an AreaAgencyModel, such as the trailing "more" item,
     * are left as created. For an agency, the holder's binding gets the title, subtitle, image and
     * logo. A new click handler, built from the holder and this item, replaces the old one, so a
     * recycled card does not act on the item it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: AreaAgencyItem = getItem(position)
        if (item !is AreaAgencyModel) {
            return
        }
        (holder as? AgencyViewHolder)?.let {
            val binding: FilterSectionBinding = it.binding
            (binding.checkboxGroupView as TextView).text = item.title
            ImageLoader.loadImage(binding.buttonView as ImageView, item.image, false, 6)
            ImageLoader.loadImage(binding.layoutView as ImageView, item.logo, false, 6)
            (binding.valueGroup as TextView).text = item.subtitle
            (binding.rootView as MaterialCardView).setOnClickListener(ClickHandler2(0, it, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View

        // Type 1 comes only from getItemViewType for the "more" item, so every agency model takes
        // the second branch.
        return if (viewType == 1) {
            view = w0_2.h(parent, 2131558491, parent, false)
            // These four lookups check that the layout has each required view. If one is absent,
            // they throw a NullPointerException naming the missing view's resource.
            ListingHelper.findViewByIdDeep(view, R.id.tunein_fc_card_item_title) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.tunein_fc_card_item_title
                        )
                    )
                )
            ListingHelper.findViewByIdDeep(view, R.id.button_view) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.button_view
                        )
                    )
                )
            ListingHelper.findViewByIdDeep(view, R.id.title) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.title
                        )
                    )
                )
            ListingHelper.findViewByIdDeep(view, R.id.sub_title) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.sub_title
                        )
                    )
                )
            // The binding wraps the root card, and this holder receives callback rather than
            // listener.
            val binding = CardItemBinding(view as MaterialCardView, 0)
            ClickableViewHolder(binding, callback)
        } else {
            view = w0_2.h(parent, 2131558490, parent, false)
            // This is the agency card layout. Each of the four child views must exist, or creation
            // throws a NullPointerException naming the missing resource.
            val buttonView: ImageView = ListingHelper.findViewByIdDeep(view, R.id.button_view) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.button_view
                        )
                    )
                )
            val titleView: TextView = ListingHelper.findViewByIdDeep(view, R.id.checkbox_group_view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.checkbox_group_view
                        )
                    )
                )
            val valueGroup: ImageView = ListingHelper.findViewByIdDeep(view, R.id.layout_view) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.layout_view
                        )
                    )
                )
            val textView: TextView = ListingHelper.findViewByIdDeep(view, R.id.value_group) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.value_group
                        )
                    )
                )
            // onBindViewHolder later reads these views back through this binding's fields, so the
            // binding must be built from the same layout.
            val binding =
                FilterSectionBinding(view as MaterialCardView, buttonView, valueGroup, titleView, textView, 3)
            // Agency holders receive listener. onBindViewHolder passes this holder to each card's
            // click handler.
            AgencyViewHolder(binding = binding, agencyClick = listener)
        }
    }

    /**
     * For example, with three agencies and appendMoreItem set, positions 0 to 2 get the base
     * adapter's default type. Position 3, the "more" item, gets type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is AreaAgencyMoreItem) 1 else super.getItemViewType(position)
    }

    /**
     * A null list stays null, so clearing the adapter adds no "more" card. Otherwise plus builds a
     * new list, and the caller's list is left unchanged. For example, three agencies become four
     * items with the "more" item last.
     */
    override fun submitList(list: MutableList<AreaAgencyItem>?) {
        // Optionally append the trailing "more" card to the list.
        val list2: List<AreaAgencyItem>? = if (appendMoreItem) list?.plus(AreaAgencyMoreItem) else list
        // The diff runs against the extended list, so the positions seen by getItemViewType and
        // onBindViewHolder include the appended item.
        super.submitList(list2)
    }
}
