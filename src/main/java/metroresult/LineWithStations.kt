package metroresult

import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroStation

/** A metro line with its enabled stations. */
data class LineWithStations(val line: MetroLine, val stations: List<MetroStation>)
