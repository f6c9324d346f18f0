package tracking

/**
 * What the ad detail's note action is started from (ViewEventHandler kind 7, bound to the
 * presenter's onInsertNoteClicked(EntryPoint)): the screen or element of [user.tracking.EntryPoint].
 */
typealias AdSurfable = user.tracking.EntryPoint
