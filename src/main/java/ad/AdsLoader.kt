package ad

/** Reads the stored ads of a user into a stream, by kind: [AdDetailDbAction]. */
typealias AdsLoader = AdDetailDbAction
