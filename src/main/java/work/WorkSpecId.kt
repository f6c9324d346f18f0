package work

/** The token of one run of a work spec, by which the run is stopped. */
typealias WorkSpecId = androidx.work.impl.StartStopToken
