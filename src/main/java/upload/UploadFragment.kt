package upload

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import filepicker.PickSource

/** A screen that uploads the user's files: photos from a [PickSource], documents through [documentLauncher]. */
interface UploadFragment {

    val documentLauncher: ActivityResultLauncher<Intent>

    fun pickFrom(source: PickSource)
}
