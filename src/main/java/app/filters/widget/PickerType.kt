package app.filters.widget

/** Told when the switch of a [SwitchItemView] is turned on or off. */
fun interface PickerType {

    fun onSwitchCheckedChanged(view: SwitchItemView, checked: Boolean)
}
