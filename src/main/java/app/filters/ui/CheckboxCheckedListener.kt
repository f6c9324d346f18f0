package app.filters.ui

import android.widget.CompoundButton
import app.model.StatefulItem

/**
 * Reports a checkbox row's new checked state to the adapter's onItemToggled. kind tells the
 * plain rows (1) from the grouped ones (0); both report the same way.
 */
class CheckboxCheckedListener(
    val adapter: FiltersAdapter2,
    val item: StatefulItem,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.onItemToggled(item, isChecked)
    }
}
