/*
 * Drives a RecyclerView from one of three data sources, chosen by which constructor is used:
 * schedule days in an ArrayList, agents in a List, or drawable resource IDs in an IntArray. The
 * private viewType fixed at construction decides, in getItemCount, onCreateViewHolder and
 * onBindViewHolder alike, how the data is cast and which layout and holder are used. For schedule
 * rows, onCreateViewHolder saves the inflated styling in the item view's tag so that
 * onBindViewHolder can restore it on recycled rows.
 */
package app.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.ImageViewHolder
import app.support.AppUtils
import binding.FrameLayoutBinding
import court.Agent2
import court.ScheduleDay
import images.ImageLoader
import it.mivenia.android.R
import typography.TextStyle as TextStyle2
import views.ViewFinder

class MultiTypeAdapter private constructor(val viewType: Int, val dataSet: Any) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An argument statically typed as ArrayList resolves to this overload and mode 0; one typed
     * only as List resolves to the next one and mode 1.
     */
    constructor(data: ArrayList<*>) : this(0, data)
    constructor(dataSet: List<*>) : this(1, dataSet)
    constructor(drawables: IntArray) : this(2, drawables)

    override fun getItemCount(): Int {
        // Modes 0 and 1 both read a list size, and mode 2 falls through to the IntArray branch.
        return when (viewType) {
            0 -> (dataSet as ArrayList<*>).size
            1 -> (dataSet as List<*>).size
            else -> (dataSet as IntArray).size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // Schedule data
                val holder = (holder as ScheduleViewHolder)
                val item = (dataSet as ArrayList<*>)[position] as ScheduleDay

                val title = holder.titleView
                val content = holder.valueView

                // Today's row takes the theme's toolbar colour for both texts and a body text
                // appearance for the title.
                if (item.isToday) {
                    val context = holder.itemView.context
                    val color = AppUtils.resolveThemeAttribute(context, R.attr.colorToolbar)

                    title.setTextAppearance(AppUtils.resolveTextStyleColor(context, TextStyle2.bodyStyle))
                    title.setTextColor(color)

                    content.setTextColor(color)

                } else {
                    // A recycled holder may still carry the today styling, so the list saved in
                    // onCreateViewHolder is reapplied: title colours, title size in pixels, title
                    // typeface, value colours, in that order, which these indices must match.
                    val defaults = holder.itemView.tag as List<*>
                    title.setTextColor(defaults[0] as ColorStateList)
                    // The saved size came from textSize, which is in pixels, so COMPLEX_UNIT_PX
                    // restores it unchanged.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaults[1] as Float)
                    title.typeface = defaults[2] as Typeface?
                    content.setTextColor(defaults[3] as ColorStateList)
                }

                // Today's row shows the localized "today" string in place of the day label.
                title.text = if (item.isToday) holder.itemView.resources.getString(R.string.today)
                else item.label

                // Each period goes on its own line, for example two periods give a two-line value.
                content.text = item.periods.joinToString("\n")
            }

            1 -> {
                // Agent data
                val holder = (holder as AgentViewHolder)
                val item = (dataSet as List<*>)[position] as Agent2
                val contentView = holder.imageView

                val context = contentView.context

                // Full name
                holder.nameView.text = StringBuilder()
                    .append(item.name)
                    .append(" ")
                    .append(item.surname)
                    .toString()

                // Contact Icon
                val resource = when (item.gender) {
                    "female" -> R.drawable.ic_contact_female
                    else -> R.drawable.ic_contact_male
                }
                // The gender icon, tinted with the theme outline colour, is handed to ImageLoader
                // as the image for this contact alongside imageUrl.
                val color = AppUtils.getThemeAttrOutline(context)
                val image = AppUtils.tintDrawable(
                    AppUtils.getDrawableOrNull(context, resource), color
                )

                ImageLoader.loadImage(contentView, item.imageUrl, image)
            }

            else -> {
                val holder = (holder as ImageViewHolder)
                val item = (dataSet as IntArray)[position]

                (holder.binding.contentView as ImageView).setImageResource(item)
            }
        }
    }

    /**
     * This branches on the adapter's own mode, not on the viewType parameter, so every row in one
     * adapter gets the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                // The default styling is captured once, at inflation, before any binding can
                // change it.
                ScheduleViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_schedule_day, parent, false
                    )
                ).also { h ->
                    h.itemView.tag = listOf(
                        h.titleView.textColors, h.titleView.textSize, h.titleView.typeface, h.valueView.textColors
                    )
                }
            }

            1 -> {
                AgentViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_agent_image, parent, false
                    )
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.image_view, parent, false
                )
                // If the layout has no contentView child, this fails at once with the resource
                // name in the message.
                val contentView = ViewFinder.findChildViewById(view, R.id.contentView) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.contentView)
                    )
                ImageViewHolder(
                    FrameLayoutBinding(view as FrameLayout, contentView, 18)
                )
            }
        }
    }
}
