package app.serialization2.encoding

/** Decodes the elements of a structure, one by one. */
typealias CompositeDecoder = kotlinx.serialization.encoding.CompositeDecoder
