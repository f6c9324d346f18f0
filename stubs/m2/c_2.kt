// Stands for a minified library role that gives a map of values (e()) under the name that the
// code uses.
package m2

interface c_2 {

    fun e(): Map<Any?, Any?>
}
