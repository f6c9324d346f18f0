package metro

import it.mivenia.android.geo.metro.domain.model.MetroStation

/** The station the user picked last, which the map shows as selected. */
data class SelectedMetroStation(val station: MetroStation)
