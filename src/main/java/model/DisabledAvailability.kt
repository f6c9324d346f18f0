package model

import sortoption.SortOrder

/** The sorting sheet: its [title] and the ways to sort that it offers. */
data class DisabledAvailability(val title: String, val sortItems: List<SortOrder>)
