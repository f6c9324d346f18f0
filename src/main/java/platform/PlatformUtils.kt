package platform

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import filepicker.FilePicker
import filepicker.MimeTypes

/** The device's configuration, and the intents that ask the system for the user's files. */
object PlatformUtils {

    @JvmStatic
    fun configuration(context: Context): Configuration = context.resources.configuration

    /** The intent that lets the user pick files with [picker], among the [mimeTypes] given. */
    @JvmStatic
    fun pickerInput(picker: FilePicker, mimeTypes: MimeTypes): Intent =
        Intent(picker.action)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (mimeTypes.types.size == 1) mimeTypes.types.first() else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.types)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.allowMultiple)
}
