package outcomes

/** Where a fetched listing page comes from: [DEFAULT] for the search as it was asked. */
open class Origin {
    companion object {
        @JvmField
        val DEFAULT = Origin()
    }
}
