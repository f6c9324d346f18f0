package activityresult

/** Starts an activity for a result with an input of type I. */
typealias ResultLauncher<I> = androidx.activity.result.ActivityResultLauncher<I>
