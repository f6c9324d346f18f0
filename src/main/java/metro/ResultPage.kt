package metro

/** Whether the metro screen has lines to show, so its list replaces the progress. */
data class ResultPage(val isAvailable: Boolean)
