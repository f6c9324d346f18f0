// Stands for a minified library lambda (f9.y_2) that DispatchingInvoker kind 15 maps the entries of
// an event's data with: kind 4 turns an entry into its name and value.
package f9

@Suppress("UNUSED_PARAMETER")
class y_2(kind: Int) : (Map.Entry<String, Any?>) -> Pair<String, Any?> {

    override fun invoke(entry: Map.Entry<String, Any?>): Pair<String, Any?> = entry.key to entry.value
}
