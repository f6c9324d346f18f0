package P0

/**
 * Stands for the array map of Compose's text caches, which the library keeps to itself: it starts
 * from the hashes [a] and entries [b] with size [c]; [a] of a key gets its value, [d] puts one.
 */
class c_2 {

    @JvmField
    var a: IntArray = a_2.a

    @JvmField
    var b: Array<Any?> = a_2.b

    @JvmField
    var c = 0

    fun a(key: Any): Any? {
        val index = indexOf(key)
        return if (index >= 0) b[2 * index + 1] else null
    }

    fun d(key: Any, value: Any?) {
        val index = indexOf(key)
        if (index >= 0) {
            b[2 * index + 1] = value
            return
        }
        if (c == a.size) {
            a = a.copyOf(maxOf(4, c * 2))
            b = b.copyOf(maxOf(8, c * 4))
        }
        a[c] = key.hashCode()
        b[2 * c] = key
        b[2 * c + 1] = value
        c++
    }

    private fun indexOf(key: Any): Int {
        val hash = key.hashCode()
        for (i in 0 until c) {
            if (a[i] == hash && b[2 * i] == key) return i
        }
        return -1
    }
}
