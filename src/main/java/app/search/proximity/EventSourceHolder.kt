package app.search.proximity

import kotlinx.coroutines.flow.Flow
import picker.SearchStatus

/** Holds the [source] whose [Source.events] report how a search goes. */
class EventSourceHolder(val source: Source) {

    /** The statuses of a search, as they come. */
    class Source(val events: Flow<SearchStatus>)
}
