package filepicker

import android.content.Intent

/** How the system is asked for the user's files: by its [action], for one file or for several. */
sealed class FilePicker(val action: String, val allowMultiple: Boolean)

/** Any documents, several at a time. */
object DocumentPicker : FilePicker(Intent.ACTION_GET_CONTENT, true)

/** One PDF file. */
object PdfPicker : FilePicker(Intent.ACTION_OPEN_DOCUMENT, false)
