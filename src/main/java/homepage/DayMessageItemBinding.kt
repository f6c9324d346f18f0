package homepage

/** The views of the row of a thread's visit request. */
typealias DayMessageItemBinding = MessagingItemBinding
