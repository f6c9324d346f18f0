package listing

/**
 * A listing screen that its own close button shuts.
 */
interface ListingFragment {
    fun close()
}
