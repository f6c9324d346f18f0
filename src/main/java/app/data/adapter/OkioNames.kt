package app.data.adapter

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path

// okio's members under the names that the minified path and byte-string helpers of this package
// give them; each hands on to okio's public API.

/** Writes [text] to this buffer as UTF-8. */
internal fun Buffer.r0(text: String): Buffer = writeUtf8(text)

/** The separator of the platform's file paths. */
internal val Path.Companion.b: String get() = Path.DIRECTORY_SEPARATOR

/** The text of this path, as bytes. */
internal val Path.a: ByteString get() = toString().encodeUtf8()

/** The drive letter of this (Windows) path, or null when it has none. */
internal fun Path.m(): Char? = volumeLetter

/** The last position of [other] in [bytes], or -1 when it does not occur. */
internal fun ByteString.Companion.p(bytes: ByteString, other: ByteString): Int = bytes.lastIndexOf(other)

/** The part of [bytes] from [beginIndex] to [endIndex] (to the end when bit 2 of [defaults] is set). */
internal fun ByteString.Companion.t(bytes: ByteString, beginIndex: Int, endIndex: Int, defaults: Int): ByteString =
    bytes.substring(beginIndex, if (defaults and 2 != 0) bytes.size else endIndex)

/** The empty byte string. */
internal val ByteString.Companion.d: ByteString get() = ByteString.EMPTY

/** The number of bytes. */
internal fun ByteString.d(): Int = size

/** The bytes decoded as UTF-8. */
internal fun ByteString.v(): String = utf8()

/** The bytes as UTF-8 text; the text given must be the one that the bytes encode. */
internal var ByteString.c: String
    get() = utf8()
    set(value) {
        check(value == utf8()) { "The text does not match the bytes" }
    }
