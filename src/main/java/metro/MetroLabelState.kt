package metro

/** The label over the metro map that names the selection, shown when [visible]; [kind] 1 the stations. */
data class MetroLabelState(val text: CharSequence, val visible: Boolean, val kind: Int)
