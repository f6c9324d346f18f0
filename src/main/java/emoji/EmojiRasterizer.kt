package emoji

/** An emoji found in a text, whose [flags] tell how it is drawn (bit 2: it is drawn by the app). */
class EmojiRasterizer(@JvmField var flags: Int)
