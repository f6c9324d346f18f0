package activityresult

/** What a screen started from an intent sender gave back: its result code and data. */
typealias ResultData = androidx.activity.result.ActivityResult
