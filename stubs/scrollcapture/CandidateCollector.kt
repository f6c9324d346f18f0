package scrollcapture

/**
 * Stands for the collector of Compose UI's scroll capture candidates, which gets each candidate
 * (a class that the library keeps to its file, so the candidate is a plain object here).
 */
typealias CandidateCollector = (Any) -> Unit
