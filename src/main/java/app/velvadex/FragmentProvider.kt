package app.velvadex

/**
 * Lazily supplies either the parent fragment of [fragment] (kind 0) or its
 * visible bounds (any other kind).
 */
internal class FragmentProvider(private val fragment: VelvaDexFragment, private val kind: Int) :
    () -> Any {
    /**
     * Kind 1 and every other non-zero kind give the same result: the visible bounds.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireParentFragment()
        1 -> fragment.getVisibleBounds()
        else -> fragment.getVisibleBounds()
    }
}
