package app.filters.ui

/**
 * Where a tapped marker's info goes: the list scrolls to it ([Listener]) or its detail opens
 * ([Detail]).
 */
enum class AdapterPosition {
    Listener,
    Detail,
}
