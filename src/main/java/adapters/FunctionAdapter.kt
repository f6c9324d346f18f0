package adapters

/** Hands each value to [function] and gives back its result; [kind] is the function's kind. */
class FunctionAdapter(private val function: (Any?) -> Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = function(value)
}
