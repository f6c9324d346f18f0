package app.ui.anim

/** Marks the text of an emoji with its [metadata]. */
class MetadataSpan(val metadata: SpanMetadata)
