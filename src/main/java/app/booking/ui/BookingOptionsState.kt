package app.booking.ui

/**
 * What the booking screen shows of the visit options: [EmailPendingState] while they load,
 * [ClickableSpanLink] when they can't be had, [AdDetailPresenter] once they are known.
 */
sealed interface BookingOptionsState

/** The visit options are loading. */
data object EmailPendingState : BookingOptionsState

/** The visit options could not be loaded; the screen says so and closes. */
data object ClickableSpanLink : BookingOptionsState

/** The visit options are known; [enabled] tells whether the user may choose a remote visit. */
data class AdDetailPresenter(val enabled: Boolean) : BookingOptionsState
