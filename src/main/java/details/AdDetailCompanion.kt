package details

/** What comes along with the detail of an ad, for a filter to decide whether it follows it. */
interface AdDetailCompanion
