package app.presentation

/** Show the dialog telling that the ad opened from a list has expired. */
data object ResetDialogEvent
