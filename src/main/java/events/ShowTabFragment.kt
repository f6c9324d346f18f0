package events

import app.main.events.UiEvent
import metro.TabTag

/** Shows the tab [kind] of the locality screen, the map or the list. */
data class ShowTabFragment(val kind: TabTag) : UiEvent
