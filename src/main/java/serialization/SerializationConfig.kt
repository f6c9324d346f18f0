package serialization

/** The format that request and response bodies are serialized with. */
typealias SerializationConfig = kotlinx.serialization.SerialFormat
