package activityresult

/** What an activity started for a result gave back: its result code and its data. */
typealias ActivityOutcome = androidx.activity.result.ActivityResult
