package transitions

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityOptionsCompat

/** The options of the scene transitions between activities. */
object SceneTransitions {

    /** A scene transition from [activity] that moves each view of [sharedElements] to its named twin. */
    @JvmStatic
    fun makeSceneTransition(activity: Activity, vararg sharedElements: android.util.Pair<View, String>): ActivityOptionsCompat =
        ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            *sharedElements.map { androidx.core.util.Pair(it.first, it.second) }.toTypedArray(),
        )
}
