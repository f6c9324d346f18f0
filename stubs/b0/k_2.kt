package b0

import Yb.E_2

/** Stands for a library's keyed registry of listeners (minified name): the lists by key in [c]. */
class k_2 {

    @JvmField
    val c: MutableMap<String, MutableList<E_2>> = HashMap()
}
