package filter

/** Marks a filter that adds nothing to the filter screen. */
interface CarouselFragment
