package app.collections

/** A growable array of nodes, used as a stack: [add] pushes, [removeLast] pops. */
class NodeVector<T>(content: Array<T?>) {

    /** The backing array; its first [size] slots hold the elements. */
    var content: Array<T?> = content
        private set

    var size: Int = 0
        private set

    fun add(element: T) {
        if (size == content.size) {
            content = content.copyOf(maxOf(16, size * 2))
        }
        content[size++] = element
    }

    /** Removes and returns the last element; the vector must not be empty. */
    fun removeLast(): T {
        val element = content[--size]
        content[size] = null
        @Suppress("UNCHECKED_CAST")
        return element as T
    }
}
