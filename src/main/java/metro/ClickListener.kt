package metro

/** What the metro map draws, as the map's click handling names it. */
typealias ClickListener = VelvaDexDrawablesState
