package tasks

/** A Play services task, as the chains that build and continue tasks hold it. */
typealias TaskImpl = com.google.android.gms.tasks.Task<Any?>
