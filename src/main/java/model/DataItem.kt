package model

/** An item of a list that a push or a link carries: its [id] and its [name]. */
data class DataItem(val id: String, val name: String)
