package formatting

/** The label over the metro map as it is shown: the label's text, or nothing without one. */
fun formatLabelText(label: CharSequence?): CharSequence = label ?: ""
