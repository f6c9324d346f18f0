package metrotracking

import app.item.DeeplinkEvent

/** A city was picked in the metro picker. */
data object MetroCitySelected : DeeplinkEvent

/** A metro station was added to the selection in the metro picker. */
data object MetroStationSelected : DeeplinkEvent
