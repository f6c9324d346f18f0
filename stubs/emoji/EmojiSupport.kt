// Stands for androidx's EmojiCompat under the name that the code uses.
package emoji

typealias EmojiSupport = androidx.emoji2.text.EmojiCompat
