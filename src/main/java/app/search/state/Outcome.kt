package app.search.state

/**
 * Whether a search can be an active search, as [AvailabilityLambda] decides it: available, or
 * why not.
 */
sealed interface Outcome

/** The active search feature is off. */
data object CancelledOutcome : Outcome

/** The request is disabled: nothing is decided yet. */
data object IdleOutcome : Outcome

/** The counts needed to decide are missing, or deciding failed. */
data object FailedOutcome : Outcome
