package app.ad

/** A listing as the web services name it: its ad [id] and its [type] (the rty). */
data class AdRef(val id: String, val type: String)
