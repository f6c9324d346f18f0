package taskresults

/** Factories of Play services tasks, such as an already completed one. */
typealias Tasks = com.google.android.gms.tasks.Tasks
