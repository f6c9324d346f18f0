// Stands for the view-binding delegate library's empty callback (minified as qh.u_2): [a] is the
// callback that does nothing with the binding of a destroyed view.
package qh

object u_2 {

    @JvmField
    val a: (Any?) -> Unit = {}
}
