package pinning

/** The items of a lazy list that are pinned: kept composed while out of sight. */
class CarouselFragment : ArrayList<ProvidedEntry>() {

    /** Pins [entry]. */
    fun pin(entry: ProvidedEntry) {
        add(entry)
    }

    /** Lets [entry] go. */
    fun release(entry: ProvidedEntry) {
        remove(entry)
    }
}
