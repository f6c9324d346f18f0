package app.filters.widget

/** Told when a checkable view of the filters is checked or unchecked. */
fun interface OnCheckedChangeListener {
    fun onCheckedChanged(view: CheckableView, isChecked: Boolean)
}
