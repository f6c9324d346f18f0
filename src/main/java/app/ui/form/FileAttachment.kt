package app.ui.form

data class FileAttachment(
    val fileName: String,
) : AttachmentSectionUiState {
    /**
     * toString reports the name FileAttached, including the file name.
     */
    override fun toString(): String = "FileAttached(fileName=$fileName)"
}
