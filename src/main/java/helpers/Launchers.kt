package helpers

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import launchers.LauncherUtils

/** Launches this with [input], telling the user over [activity] when no app can open it. */
fun <I> ActivityResultLauncher<I>.launchSafely(input: I, activity: Activity) =
    LauncherUtils.launchSafely(this, input, activity)
