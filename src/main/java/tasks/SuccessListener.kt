package tasks

/** Told the result of a task that succeeded (Play services' OnSuccessListener). */
typealias SuccessListener = com.google.android.gms.tasks.OnSuccessListener<Any?>
