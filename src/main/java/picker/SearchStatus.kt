package picker

/** How the search behind a picker goes, as its event source reports it. */
interface SearchStatus
