// Stands for the Tasks library's completion listener (com.google.android.gms.tasks.zzq), which
// the library keeps to its package, so that Kotlin can't name it: a copy of the library's listener
// queue (app.log.ProfileHelper) holds its listeners as plain objects and calls them by reflection.
package tasks

typealias PendingCompletion = Any
