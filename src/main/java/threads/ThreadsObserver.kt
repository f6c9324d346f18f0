package threads

import messages.PagedLoader

/** Watches the message threads of the user, which [loadJob] loads. */
interface ThreadsObserver {

    var loadJob: PagedLoader?
}
