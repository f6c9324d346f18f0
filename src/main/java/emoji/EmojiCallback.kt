package emoji

/** Told each emoji that is found in a text; [getResult] gives what the search found. */
interface EmojiCallback {

    /** Handles the emoji of [source] from [start] to [end]; false stops the search. */
    fun handleEmoji(source: CharSequence, start: Int, end: Int, rasterizer: EmojiRasterizer): Boolean

    fun getResult(): Any?
}
