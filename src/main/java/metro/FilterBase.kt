package metro

/** No markers on the metro map yet: its stations are not loaded. */
data object FilterBase
