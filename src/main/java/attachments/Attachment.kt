package attachments

/**
 * A file that the user attached to a message before sending it: its display name and its content,
 * both null when the file could not be read.
 */
class Attachment(val name: String?, val bytes: ByteArray?)
