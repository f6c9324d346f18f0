package court

/** An agent of an agency's team, as the team page reads it from its arguments. */
typealias Agent = Agent2
