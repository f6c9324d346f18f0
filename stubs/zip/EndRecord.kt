package zip

/**
 * Stands for the end of central directory record of a zip file, as okio's zip reader keeps it
 * (EocdRecord, internal to the library), with the fields in the order that the code builds it:
 * the length of the archive comment, the number of entries and the offset of the central directory.
 */
class EndRecord(val commentLength: Int, val entryCount: Long, val directoryOffset: Long)
