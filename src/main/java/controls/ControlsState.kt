package controls

/** What the controls screen lists: its groups of rows ([items]) and the tags below them ([sections]). */
data class ControlsState(
    val items: List<*>,
    val sections: List<*>,
)
