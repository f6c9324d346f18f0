package picker

/** What the file picker is asked for. */
sealed interface PickerArgument {

    /**
     * One file of [mimeType] (a type such as "image/png", or a pattern of types), chosen in a chooser titled [title];
     * with [localOnly], only files on the device are offered.
     */
    data class SingleFileChooser(
        val mimeType: String,
        val title: String?,
        val localOnly: Boolean,
    ) : PickerArgument
}

/** The file picked: its content [uri] and its display name. */
data class SingleFileChooserResult(
    val uri: android.net.Uri?,
    val fileName: String?,
)
