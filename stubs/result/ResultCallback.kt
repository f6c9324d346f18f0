// Stands in for an activity-result callback under the name the code gives it: AndroidX's
// [androidx.activity.result.ActivityResultCallback], whose result goes to [handleActivityResult].
package result

import androidx.activity.result.ActivityResultCallback

interface ResultCallback : ActivityResultCallback<Any?> {

    fun handleActivityResult(o: Any?)

    override fun onActivityResult(result: Any?) = handleActivityResult(result)
}
