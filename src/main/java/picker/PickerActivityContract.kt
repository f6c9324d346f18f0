package picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system's file picker for a [PickerArgument]; the result is a [SingleFileChooserResult]
 * with the picked file's uri and name, or null when nothing was picked.
 */
class PickerActivityContract : ActivityResultContract<PickerArgument, Any?>() {

    /** The context that opened the picker, which reads the name of the picked file. */
    private var context: Context? = null

    override fun createIntent(context: Context, input: PickerArgument): Intent {
        this.context = context.applicationContext
        return when (input) {
            is PickerArgument.SingleFileChooser -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(input.mimeType)
                    .putExtra(Intent.EXTRA_LOCAL_ONLY, input.localOnly)
                Intent.createChooser(intent, input.title)
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        val uri = intent?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return null
        return SingleFileChooserResult(uri, displayName(uri))
    }

    private fun displayName(uri: Uri): String? =
        context?.contentResolver?.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment
}
