package app.main.events

import agency.Agency

/** Opens the page of [agency]. */
data class ObneVanEvent(val agency: Agency) : UiEvent
