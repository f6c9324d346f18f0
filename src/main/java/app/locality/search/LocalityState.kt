package app.locality.search

/**
 * State of the select-locality screen: [InitialState] before anything is known, [IdleState]
 * while the chosen location is being resolved, then [LoadedState] with the kind of search to open.
 */
interface LocalityState

/** Nothing has been resolved yet. */
object InitialState : LocalityState

/** The chosen location is being resolved: progress is shown. */
object IdleState : LocalityState
