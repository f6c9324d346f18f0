package shared

/** The stored description of a piece of background work. */
typealias WorkSpecRecord = androidx.work.impl.model.WorkSpec
