package activityresult

import androidx.activity.result.ActivityResultCallback

/** Told of what a screen opened for a result gave back. */
interface ResultCallback : ActivityResultCallback<Any?> {

    fun onResult(result: Any?)

    override fun onActivityResult(result: Any?) = onResult(result)
}
