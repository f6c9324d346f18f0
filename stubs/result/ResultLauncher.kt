// The launcher of an activity registered for its result, under the name the code gives it.
package result

typealias ResultLauncher = androidx.activity.result.ActivityResultLauncher<Any?>
