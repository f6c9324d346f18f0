package app.metro

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.metro.ui.MetroActionHandler
import app.metro.ui.MetroLineUiModel
import com.google.android.material.checkbox.MaterialCheckBox
import homepage.AdInfoCardBinding

/**
 * Metro line holder.
 *
 */
class MetroLineViewHolder(
    internal val binding: AdInfoCardBinding,
    internal val onArrowClick: MetroActionHandler,
    internal val onLineClick: MetroActionHandler,
    internal val onStationClick: MetroActionHandler
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * Must be assigned before bindLine or setExpanded; both read it, and reading it unset throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var line: MetroLineUiModel

    /**
     * Metro station list adapter.
     */
    val adapter by lazy { MetroStationListAdapter(onStationClick).also { (binding.listView as RecyclerView).adapter = it } }

    /**
     * Bind the metro line.
     *
     */
    fun bindLine() {
        with(binding) {
            // Setup click listeners
            groupArrow.setOnClickListener(LineRowClickListener(this@MetroLineViewHolder, 0))
            // Both listeners read line at click time, so assigning a new line retargets them
            // without rebinding the listeners.
            itemView.setOnClickListener(LineRowClickListener(this@MetroLineViewHolder, 1))
            titleView.text = line.name

            // Show the number of selected stations when only some of them are selected
            val selectedStateCriteria = line.hasSelectedStation() && !line.areAllStationsSelected()
            // The subtitle shows only for a partial selection, e.g. 3 of 8 stations selected shows
            // "3"; none or all selected hides it.
            val selectedStateNumber = line.metroStations.count { it.isSelected }.toString()
            subtitleView.apply {
                visibility = if (selectedStateCriteria) View.VISIBLE else View.GONE
                text = selectedStateNumber
            }

            // Obtain checkbox state
            val state = if (line.areAllStationsSelected()) {
                // All selected checks the box, some selected makes it indeterminate, and none
                // leaves it unchecked.
                MaterialCheckBox.STATE_CHECKED
            } else if (line.hasSelectedStation()) {
                MaterialCheckBox.STATE_INDETERMINATE
            } else {
                MaterialCheckBox.STATE_UNCHECKED
            }

            (tableLayout as MaterialCheckBox).setCheckedState(state)
        }
    }

    /**
     * Animates the collapse/expand of stations for the specified metro line.
     *
     * @param isExpanding   true to expand the stations, false otherwise.
     */
    fun setExpanded(isExpanding: Boolean) {
        with(binding) {
            childrenView.visibility = if (isExpanding) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the arrow's space, so rows without stations stay
            // aligned.
            groupArrow.visibility = if (line.metroStations.isEmpty()) View.INVISIBLE else View.VISIBLE

            // Over 200 ms the arrow rotates to 180 degrees when expanding and back to 0 when
            // collapsing.
            if (isExpanding) {
                // Animate ArrowUp
                groupArrow.animate().setDuration(200).rotation(180.0f)
            } else {
                // Animate ArrowDown
                groupArrow.animate().setDuration(200).rotation(0.0f)
            }
        }
    }
}
