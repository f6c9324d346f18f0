// Play services' task helpers (forResult, forException, whenAllComplete) under the name the code
// gives them.
package support

typealias TaskUtils = com.google.android.gms.tasks.Tasks
