package app.ui.anim

/** Hears each emoji found in a text, and gives back the text with their spans. */
interface SpanCallback {

    /** The emoji [spanStyle] spans [start] to [end] of [s]; false stops the search. */
    fun handleSpan(s: CharSequence?, start: Int, end: Int, spanStyle: SpanMetadata): Boolean

    /** The text with the emoji spans, or null when no emoji was found. */
    fun result(): Any?
}
