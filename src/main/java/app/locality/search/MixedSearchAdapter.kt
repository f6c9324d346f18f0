/*
 * Shows either locality suggestions or menu sections in a RecyclerView list. The mode is fixed
 * when one of the two companion factories builds the adapter. Each factory picks a mode number, a
 * click callback and a diff callback. onCreateViewHolder builds a text-pair holder or a
 * ProfileSelectorView holder for that mode, and onBindViewHolder casts each item to LocalityItem
 * or MenuItem to match. The callback is kept untyped and cast back in the holder, so only the
 * factories tie the callback type to the mode.
 */
package app.locality.search

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.locality.LocalityItem
import app.menu.SectionDiffCallback
import app.menu.SectionViewHolder
import app.menu.items.MenuItem2 as MenuItem
import app.theme.getThemeAttrOnPrimary
import app.theme.getThemeAttrOutline
import app.theme.getThemeAttrSurface
import homepage.TextPairBinding
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.profile.widget.ProfileSelectorView

/**
 * Mode 0 is localities and any other value is sections; the private constructor keeps callers on
 * the factories, which pair each mode with its callback type.
 */
class MixedSearchAdapter private constructor(
    private val viewType: Int,
    private val onItemClick: Any,
    diffCallback: DiffUtil.ItemCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        fun forLocality(onItemClick: (LocalitySearchSuggestion) -> Unit) =
            MixedSearchAdapter(0, onItemClick, SearchDiffCallback(0))

        fun forSections(onItemClick: (MenuItem) -> Any?) =
            MixedSearchAdapter(1, onItemClick, SectionDiffCallback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Branching uses the adapter's mode, not a per-item type, so every submitted item must be
        // of that mode's class or the cast throws ClassCastException.
        when (viewType) {
            0 -> { 
                (holder as LocalityViewHolder).apply {
                    val localityItem = item as LocalityItem
                    itemView.setOnClickListener {
                        // Calls the holder's own callback, which onCreateViewHolder cast from the
                        // adapter's untyped one.
                        holder.onItemClick(localityItem.suggestion)
                    }
                    binding.secondTextView.apply {
                        app.support.AppUtils.setIconResourceWithDefaults(
                            this, 
                            localityItem.drawableResId, 
                            context.getThemeAttrOnPrimary()
                        )
                        val suggestion = localityItem.suggestion
                        // Bolds the matched part of the city name
                        text = suggestion.matchingRange?.let { range ->
                            val spans = arrayOf<Any>(StyleSpan(Typeface.BOLD))
                            // The span is first attached empty at 0, then moved by the later
                            // setSpan on the same object. For name "Milano" with start 0 and end
                            // 3, "Mil" is bold. If end is 0 or less, it becomes the length, so the
                            // text from start to the end is bold. A null name appends nothing, the
                            // length stays 0 and the span is removed.
                            SpannableStringBuilder().apply {
                                for (span in spans) {
                                    setSpan(span, 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                                append(suggestion.fullCityName ?: "")
                                var end = range.end
                                if (end <= 0) {
                                    end = length
                                }
                                for (span in spans) {
                                    if (end > 0) {
                                        setSpan(span, range.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    } else {
                                        removeSpan(span)
                                    }
                                }
                            }
                        } ?: suggestion.fullCityName
                    }
                }
            }
            else -> { 
                val menuItem = item as MenuItem
                (holder as SectionViewHolder).apply {
                    profileSelectorView.apply {
                        setLabelText(context.getString(menuItem.titleRes))
                        setLabelStyle(menuItem.iconRes, context.getThemeAttrOnPrimary())
                        menuItem.subtitle?.let { setValueText(it) }
                        menuItem.badge?.let { setBadgeIcon(it) }
                        menuItem.fallbackIcon?.let { fallbackIcon ->
                            app.support.AppUtils.setEndIconResource(binding.description, fallbackIcon, context.getThemeAttrOutline())
                        }
                        binding.description.setTextColor(context.getThemeAttrSurface())
                        // The holder's listener is cast to (MenuItem) -> Unit although forSections
                        // takes (MenuItem) -> Any?; the cast succeeds because function types are
                        // erased at runtime.
                        setOnClickListener {
                            @Suppress("UNCHECKED_CAST")
                            (holder.listener as (MenuItem) -> Unit).invoke(menuItem)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType argument is ignored in favour of the adapter's mode, so one adapter only
        // creates one kind of holder.
        return when (this.viewType) {
            0 -> { 
                val binding = TextPairBinding.bind(LayoutInflater.from(parent.context).inflate(2131558480, parent, false))
                LocalityViewHolder(binding, onItemClick as (LocalitySearchSuggestion) -> Unit)
            }
            else -> { 
                val view = ProfileSelectorView(parent.context)
                // Not recyclable, so a section holder that leaves the screen is discarded instead
                // of being rebound to another menu item.
                SectionViewHolder(view, onItemClick as (MenuItem) -> Unit).apply { setIsRecyclable(false) }
            }
        }
    }
}
