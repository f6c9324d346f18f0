package app.helpers2

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/**
 * Launches [input] with a scene transition from [activity] that shares no elements.
 */
fun <I> ActivityResultLauncher<I>.launchFrom(input: I, activity: Activity) {
    launch(input, ActivityOptionsCompat.makeSceneTransitionAnimation(activity))
}
