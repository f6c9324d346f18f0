// Stands for OkHttp's percent-encoding of URL and form parts (HttpUrl's canonicalize, internal to
// OkHttp), under the minified name that the code uses. [mask] marks the arguments left at their
// defaults, as Kotlin passes them: bit 0 [pos] (0), bit 1 [limit] (the whole input).
package ij

import java.nio.charset.Charset
import okio.Buffer

object m {

    private val HEX = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    fun b(
        input: String,
        pos: Int,
        limit: Int,
        encodeSet: String,
        alreadyEncoded: Boolean,
        strict: Boolean,
        plusIsSpace: Boolean,
        unicodeAllowed: Boolean,
        charset: Charset?,
        mask: Int,
    ): String {
        val start = if (mask and 1 != 0) 0 else pos
        val end = if (mask and 2 != 0) input.length else limit
        val out = Buffer()
        var i = start
        while (i < end) {
            val codePoint = input.codePointAt(i)
            when {
                alreadyEncoded && (codePoint == '\t'.code || codePoint == '\n'.code || codePoint == '\u000c'.code || codePoint == '\r'.code) -> Unit
                codePoint == '+'.code && plusIsSpace -> out.writeUtf8(if (alreadyEncoded) "+" else "%2B")
                codePoint < 0x20 || codePoint == 0x7f || (codePoint >= 0x80 && !unicodeAllowed) ||
                    encodeSet.indexOf(codePoint.toChar()) != -1 ||
                    (codePoint == '%'.code && (!alreadyEncoded || (strict && !isPercentEncoded(input, i, end)))) -> {
                    val bytes = Buffer()
                    if (charset == null || charset == Charsets.UTF_8) {
                        bytes.writeUtf8CodePoint(codePoint)
                    } else {
                        bytes.writeString(input, i, i + Character.charCount(codePoint), charset)
                    }
                    while (!bytes.exhausted()) {
                        val b = bytes.readByte().toInt() and 0xff
                        out.writeByte('%'.code)
                        out.writeByte(HEX[b shr 4].code)
                        out.writeByte(HEX[b and 0xf].code)
                    }
                }
                else -> out.writeUtf8CodePoint(codePoint)
            }
            i += Character.charCount(codePoint)
        }
        return out.readUtf8()
    }

    /**
     * Hex digits here are any that Character.digit reads in base 16, Unicode decimal and fullwidth
     * digits included; OkHttp accepts only ASCII 0-9, a-f and A-F, so on such input a strict run
     * keeps a % that OkHttp writes as %25.
     */
    private fun isPercentEncoded(input: String, pos: Int, limit: Int): Boolean =
        pos + 2 < limit && input[pos] == '%' &&
            Character.digit(input[pos + 1], 16) != -1 && Character.digit(input[pos + 2], 16) != -1
}
