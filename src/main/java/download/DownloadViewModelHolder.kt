package download

import java.io.Closeable

/** A source of ad events that opens a session of its environment for each event it builds. */
interface DownloadViewModelHolder {

    /** A session of the environment, to close once the event is built. */
    fun openEnvironment(): Session

    /** An open session of the environment: [state] reads where it stands. */
    interface Session : Closeable {
        fun state(): Any?
    }
}
