package app.ui.anim

/** What is known of an emoji found in a text: its [flags] (bit 4: drawn by the system font). */
class SpanMetadata(val flags: Int)
