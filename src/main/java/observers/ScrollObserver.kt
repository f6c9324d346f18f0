package observers

/** Something that watches the scroll state of a list. */
interface ScrollObserver
