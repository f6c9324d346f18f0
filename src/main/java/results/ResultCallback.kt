package results

import androidx.activity.result.ActivityResultCallback

/**
 * Told of what a screen opened for a result gave back: the new state of the item shown there
 * (null when nothing changed).
 */
fun interface ResultCallback : ActivityResultCallback<Any?> {

    fun onSelectionChanged(adDetail: Any?)

    override fun onActivityResult(result: Any?) = onSelectionChanged(result)
}
