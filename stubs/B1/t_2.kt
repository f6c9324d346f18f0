// Stands for coil's size resolver (kept to itself by the minified library) under the name that
// ads.MultiTypeHolder implements: [g] suspends until the size is known and gives it.
package B1

interface t_2 {
    fun g(continuation: W2.k_2): Any?
}
