package app.fallback

/** Counts the items of a reduction: [kind] 25 adds one to the count for each item. */
class FallbackFunction(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(count: Any?, item: Any?): Any? = (count as Int) + 1
}
