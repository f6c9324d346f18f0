package agency

/** An agency, as its page receives it: [Agency2]. */
typealias Agency = Agency2
