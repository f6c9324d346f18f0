// Stands in for the JSON stream writer that the error reporter vendors (Gson's JsonWriter), under
// the member names that the minified code uses: out is [a], the scope stack [b] with its size [c],
// [f] lenient, [g] the pending name; [a] writes a value's separator, [q] the pending name, [k] null,
// [p] a string, [h] closes a scope. Own code, written from the callers.
package sentry.json

import java.io.Closeable
import java.io.IOException
import java.io.Writer

class JsonWriter(writer: Writer?) : Closeable {

    /** Where the JSON text goes. */
    @JvmField
    val a: Writer = writer ?: throw NullPointerException("out == null")

    /** The open scopes, innermost last: see the scope constants. */
    @JvmField
    var b = IntArray(32)

    /** How many scopes are open. */
    @JvmField
    var c = 0

    /** Whether non-finite numbers and several top-level values are accepted. */
    @JvmField
    var f = false

    /** The name written before the next value, once that value is known not to be skipped. */
    @JvmField
    var g: String? = null

    init {
        push(EMPTY_DOCUMENT)
    }

    private fun push(scope: Int) {
        if (c == b.size) {
            b = b.copyOf(c * 2)
        }
        b[c++] = scope
    }

    private fun peek(): Int {
        check(c != 0) { "JsonWriter is closed." }
        return b[c - 1]
    }

    /** Writes the pending name, if any, with the separator that goes before it. */
    @Throws(IOException::class)
    fun q() {
        val name = g ?: return
        val context = peek()
        if (context == NONEMPTY_OBJECT) {
            a.write(','.code)
        } else {
            check(context == EMPTY_OBJECT) { "Nesting problem." }
        }
        b[c - 1] = DANGLING_NAME
        p(name)
        g = null
    }

    /** Writes what goes before a value in the current scope, and records that it has one. */
    @Throws(IOException::class)
    fun a() {
        when (peek()) {
            NONEMPTY_DOCUMENT -> {
                check(f) { "JSON must have only one top-level value." }
                b[c - 1] = NONEMPTY_DOCUMENT
            }
            EMPTY_DOCUMENT -> b[c - 1] = NONEMPTY_DOCUMENT
            EMPTY_ARRAY -> b[c - 1] = NONEMPTY_ARRAY
            NONEMPTY_ARRAY -> a.write(','.code)
            DANGLING_NAME -> {
                a.write(':'.code)
                b[c - 1] = NONEMPTY_OBJECT
            }
            else -> throw IllegalStateException("Nesting problem.")
        }
    }

    /** Writes null, or drops the pending name: a null member is left out of its object. */
    @Throws(IOException::class)
    fun k(): JsonWriter {
        if (g != null) {
            g = null
            return this
        }
        a()
        a.write("null")
        return this
    }

    /** Writes [value] as a quoted JSON string, escaping quotes, backslashes and control characters. */
    @Throws(IOException::class)
    fun p(value: String) {
        a.write('"'.code)
        var last = 0
        val length = value.length
        for (i in 0 until length) {
            val ch = value[i]
            val replacement = when {
                ch == '"' -> "\\\""
                ch == '\\' -> "\\\\"
                ch == '\n' -> "\\n"
                ch == '\r' -> "\\r"
                ch == '\t' -> "\\t"
                ch == '\b' -> "\\b"
                ch == '\u000c' -> "\\f"
                ch < ' ' || ch == '\u2028' || ch == '\u2029' -> String.format("\\u%04x", ch.code)
                else -> continue
            }
            if (last < i) {
                a.write(value, last, i - last)
            }
            a.write(replacement)
            last = i + 1
        }
        if (last < length) {
            a.write(value, last, length - last)
        }
        a.write('"'.code)
    }

    /** Closes the innermost scope, [empty] or [nonempty], with [closeBracket]. */
    @Throws(IOException::class)
    fun h(empty: Int, nonempty: Int, closeBracket: Char): JsonWriter {
        val context = peek()
        check(context == nonempty || context == empty) { "Nesting problem." }
        check(g == null) { "Dangling name: $g" }
        c--
        a.write(closeBracket.code)
        return this
    }

    override fun close() {
        a.close()
        check(c <= 1 && (c != 1 || b[0] == NONEMPTY_DOCUMENT)) { "Incomplete document" }
        c = 0
    }

    companion object {
        const val EMPTY_ARRAY = 1
        const val NONEMPTY_ARRAY = 2
        const val EMPTY_OBJECT = 3
        const val DANGLING_NAME = 4
        const val NONEMPTY_OBJECT = 5
        const val EMPTY_DOCUMENT = 6
        const val NONEMPTY_DOCUMENT = 7
    }
}
