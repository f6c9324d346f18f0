package J5

import android.widget.CompoundButton
import app.filters.widget.SwitchItemView

/**
 * Hands a switch's checked changes on for [target] (kind 4, a SwitchItemView): the item's
 * listener, when one is set, is told the item and its new state.
 */
class SwitchCheckedListener(@JvmField val target: Any?, @JvmField val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        check(kind == 4) { "Unknown checked change listener $kind" }
        val item = target as SwitchItemView
        item.listener?.onSwitchCheckedChanged(item, isChecked)
    }
}
