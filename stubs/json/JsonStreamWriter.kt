// Stands for Sentry's vendored Gson JsonWriter (io.sentry.vendor.gson.stream.JsonWriter) with the
// members that the code reads, which the library keeps private or minified: the scope stack and its
// size, the output, [a] (before a value), [q] (write a pending name), [k] (null value) and [close].
package json

import java.io.Writer

class JsonStreamWriter(@JvmField val out: Writer) {

    /** The scopes open, innermost last: 1 empty array, 2 non-empty array, 3 empty object, 4 dangling name, 5 non-empty object, 6 empty document, 7 non-empty document. */
    @JvmField
    var stack = IntArray(32)

    @JvmField
    var stackSize = 0

    private var deferredName: String? = null

    /** Whether several top-level values may be written one after another. */
    @JvmField
    var lenient = false

    init {
        stack[stackSize++] = EMPTY_DOCUMENT
    }

    private fun peek(): Int = stack[stackSize - 1]

    private fun push(scope: Int) {
        if (stackSize == stack.size) stack = stack.copyOf(stackSize * 2)
        stack[stackSize++] = scope
    }

    /** Remembers [name] for the next value of the open object. */
    fun name(name: String) {
        deferredName = name
    }

    /** Writes the pending name, if any. */
    fun q() {
        val name = deferredName ?: return
        val context = peek()
        if (context == NONEMPTY_OBJECT) out.write(','.code) else if (context != EMPTY_OBJECT) throw IllegalStateException("Nesting problem.")
        stack[stackSize - 1] = DANGLING_NAME
        string(name)
        deferredName = null
    }

    /** Writes what comes before a value: a separator or the colon after a name. */
    fun a() {
        when (peek()) {
            NONEMPTY_DOCUMENT -> if (!lenient) throw IllegalStateException("JSON must have only one top-level value.")
            EMPTY_DOCUMENT -> stack[stackSize - 1] = NONEMPTY_DOCUMENT
            EMPTY_ARRAY -> stack[stackSize - 1] = NONEMPTY_ARRAY
            NONEMPTY_ARRAY -> out.append(',')
            DANGLING_NAME -> {
                out.append(':')
                stack[stackSize - 1] = NONEMPTY_OBJECT
            }
            else -> throw IllegalStateException("Nesting problem.")
        }
    }

    /** Writes null (or drops the pending name with it). */
    fun k(): JsonStreamWriter {
        q()
        a()
        out.write("null")
        return this
    }

    /** Writes [value] as a JSON string. */
    fun value(value: String): JsonStreamWriter {
        q()
        a()
        string(value)
        return this
    }

    /** Writes a literal (number or boolean). */
    fun literal(value: String): JsonStreamWriter {
        q()
        a()
        out.write(value)
        return this
    }

    /** Opens a scope with [openBracket], [empty] the scope it starts as. */
    fun open(empty: Int, openBracket: Char): JsonStreamWriter {
        q()
        a()
        push(empty)
        out.write(openBracket.code)
        return this
    }

    /** Closes the innermost scope, which must be [empty] or [nonempty], with [closeBracket]. */
    fun close(empty: Int, nonempty: Int, closeBracket: Char): JsonStreamWriter {
        val context = peek()
        if (context != nonempty && context != empty) throw IllegalStateException("Nesting problem.")
        if (deferredName != null) throw IllegalStateException("Dangling name: $deferredName")
        stackSize--
        out.write(closeBracket.code)
        return this
    }

    private fun string(value: String) {
        out.write('"'.code)
        for (c in value) {
            when {
                c == '"' -> out.write("\\\"")
                c == '\\' -> out.write("\\\\")
                c == '\n' -> out.write("\\n")
                c == '\r' -> out.write("\\r")
                c == '\t' -> out.write("\\t")
                c < ' ' -> out.write(String.format("\\u%04x", c.code))
                else -> out.write(c.code)
            }
        }
        out.write('"'.code)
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
