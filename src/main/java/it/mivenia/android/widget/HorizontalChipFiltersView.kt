package it.mivenia.android.widget

import databinding.HorizontalChipFiltersBinding
import search.ui.model.ChipFilter
import com.google.android.material.chip.Chip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.material.chip.ChipGroup

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A wrapper for [ChipGroup] view that dispatches clicks on its list of [ChipFilter].
 */
class HorizontalChipFiltersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0), View.OnClickListener {
    /**
     * Binding
     */
    val binding: HorizontalChipFiltersBinding

    /**
     * Maps the filters available inside this view by the tag of their chip.
     */
    val filtersByTag = mutableMapOf<String?, ChipFilter>()

    /**
     * Filter click event callback specified via [setOnFilterClickListener].
     */
    var filterClickListener: ((filter: ChipFilter) -> Any?)? = null

    /**
     * Job dispatching the last filter click; cancelled on every new click.
     */
    var filterJob: Job? = null

    /**
     * --------------------------------------------------------------------------------------------------------------------------
     * INITIALIZER
     * --------------------------------------------------------------------------------------------------------------------------
     */

    init {
        // Create and bind binding
        binding = HorizontalChipFiltersBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------
     * LISTENER
     * --------------------------------------------------------------------------------------------------------------------------
     */

    override fun onClick(v: View?) {
        // Take the filter added as tag to the chip by looking inside the map.
        val tag = (v as? Chip)?.tag as? String
        // A missing tag or one that is not a String becomes a null key, which matches only a
        // filter stored under null.
        val chipFilter = filtersByTag[tag]
        if (chipFilter != null) {
            // Cancelling first means that when clicks arrive faster than dispatch starts, only the
            // latest filter reaches the listener.
            filterJob?.cancel()
            // With no lifecycle owner, for example before the view is attached, filterJob becomes
            // null and the click is dropped. Running in lifecycleScope cancels dispatch when that
            // owner is destroyed.
            filterJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // Dispatch click
                filterClickListener?.invoke(chipFilter)
            }
        }
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------
     * PUBLIC METHODS
     * --------------------------------------------------------------------------------------------------------------------------
     */

    /**
     * Define the filter click event callback.
     */
    fun setOnFilterClickListener(onFilterClick: (filter: ChipFilter) -> Any?) {
        // Only one listener is kept; a new call replaces the previous one.
        this.filterClickListener = onFilterClick
    }
}
