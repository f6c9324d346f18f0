/*
 * Binds one macro zone row of a zone filter list and shows or hides its nested micro zone list.
 * The caller must assign macroZone before calling bind or setExpanded, because both read it. bind
 * wires the click handlers and derives the count badge and three-state checkbox from selection.
 * setExpanded fills the nested adapter, sets the list's visibility and rotates the arrow.
 */
package app.filters.zones

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import homepage.AdInfoCardBinding
import zonelist.ZoneSelectionHandler

class MacroZoneViewHolder(
    val binding: AdInfoCardBinding,
    val onArrowClick: ZoneSelectionHandler,
    val onMacroZoneClick: ZoneSelectionHandler,
    val onMicroZoneClick: ZoneSelectionHandler,
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before bind or setExpanded.
     */
    lateinit var macroZone: MapItemGroup

    /**
     * Adapter for the nested micro zone list, created on first use.
     */
    private val microZoneAdapter: MicroZoneAdapter by lazy { MicroZoneAdapter(onMicroZoneClick) }

    fun bind() {
        // The lambdas read macroZone when clicked, so they pass whatever group the property holds
        // at that moment.
        binding.imageView.setOnClickListener { onArrowClick(this, macroZone) }
        itemView.setOnClickListener { onMacroZoneClick(this, macroZone) }
        binding.titleView.text = macroZone.name

        binding.subtitleView.apply {
            // A new MapItemGroup subtype must be handled here and in the other whens: any other
            // group shows as unselected.
            visibility = when (val item = macroZone) {
                is MacroZoneHeaderUiModel -> when (item.isSelected) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }

                is MacroZoneWithMicroZoneUiModel -> when {
                    // The badge shows only for a partial selection: with 2 of 3 micro zones
                    // selected it is visible and reads "2", while 0 or 3 selected hides it.
                    item.anyMicroZoneSelected() && !item.allMicroZonesSelected() -> View.VISIBLE
                    else -> View.GONE
                }

                else -> View.GONE
            }

            text = when (val item = macroZone) {
                is MacroZoneHeaderUiModel -> ""
                is MacroZoneWithMicroZoneUiModel -> item.microZoneList
                    .count { it.isSelected }
                    .toString()
                else -> ""
            }
        }

        (binding.tableLayout as MaterialCheckBox).checkedState = when (val item = macroZone) {
            is MacroZoneHeaderUiModel -> if (item.isSelected) MaterialCheckBox.STATE_CHECKED else MaterialCheckBox.STATE_UNCHECKED
            is MacroZoneWithMicroZoneUiModel -> when {
                // Checked is tested first because all selected also means any selected. A group
                // with no micro zones falls back to its own isSelected.
                item.allMicroZonesSelected() -> MaterialCheckBox.STATE_CHECKED
                item.anyMicroZoneSelected() -> MaterialCheckBox.STATE_INDETERMINATE
                else -> MaterialCheckBox.STATE_UNCHECKED
            }
            else -> MaterialCheckBox.STATE_UNCHECKED
        }
    }

    fun setExpanded(expanded: Boolean): Unit = with(binding) {
        (listView as RecyclerView).run {
            adapter = microZoneAdapter
            // This is resubmitted on every call so the nested list follows the current group. Any
            // item that is not a MicroZoneUiModel is dropped.
            microZoneAdapter.submitList(macroZone.getItems().filterIsInstance<MicroZoneUiModel>())
            visibility = when (expanded) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        imageView.run {
            // INVISIBLE rather than GONE keeps the arrow's layout space.
            visibility = when (macroZone.getItems().isEmpty()) {
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }

            // Each call animates to a fixed angle over 200 ms, so calling again with the same
            // value leaves the arrow where it is.
            when (expanded) {
                true -> animate()
                    .setDuration(200)
                    .rotation(180.0f)
                else -> animate()
                    .setDuration(200)
                    .rotation(0.0f)
            }
        }
    }
}
