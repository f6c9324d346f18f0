package filepicker

/** The kinds of file that a picker offers. */
sealed class MimeTypes(val types: Array<String>)

/** The documents that can be attached to a message: PDF, text, office documents and images. */
object DocumentMimeTypes : MimeTypes(
    arrayOf(
        "application/pdf",
        "text/plain",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "image/*",
    )
)

/** PDF files only. */
object PdfMimeTypes : MimeTypes(arrayOf("application/pdf"))
