package changelist

/**
 * A stack of queued operations. The int and object arguments of the operations lie one after the
 * other in [intArgs] and [objectArgs]; those of the top operation are the last of each, and
 * [pushedIntMask] and [pushedObjectMask] mark which of them have been pushed.
 */
class Operations {

    /** A kind of operation: how many int and object arguments it takes, and their names. */
    abstract class Operation(val ints: Int, val objects: Int) {

        open fun intParamName(parameter: Int): String = "IntParameter($parameter)"

        open fun objectParamName(parameter: Int): String = "ObjectParameter($parameter)"
    }

    private val operations = ArrayList<Operation>()

    @JvmField
    var intArgs = IntArray(16)

    @JvmField
    var intArgsSize = 0

    @JvmField
    var objectArgs = arrayOfNulls<Any>(16)

    @JvmField
    var objectArgsSize = 0

    @JvmField
    var pushedIntMask = 0

    @JvmField
    var pushedObjectMask = 0

    /** The operation on top of the stack; the stack must not be empty. */
    fun peekOperation(): Operation = operations[operations.size - 1]

    /** Puts [operation] on top, with room for its arguments, none of them pushed yet. */
    fun push(operation: Operation) {
        operations.add(operation)
        intArgsSize += operation.ints
        if (intArgsSize > intArgs.size) {
            intArgs = intArgs.copyOf(maxOf(intArgsSize, intArgs.size * 2))
        }
        objectArgsSize += operation.objects
        if (objectArgsSize > objectArgs.size) {
            objectArgs = objectArgs.copyOf(maxOf(objectArgsSize, objectArgs.size * 2))
        }
        pushedIntMask = 0
        pushedObjectMask = 0
    }
}
