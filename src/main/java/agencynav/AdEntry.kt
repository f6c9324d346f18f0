package agencynav

/** An ad to go back to, with its status: the same as [navigation.AdParameters]. */
typealias AdEntry = navigation.AdParameters

/** A unit of a project to go back to: the same as [navigation.SubAdParameters]. */
typealias SubAdEntry = navigation.SubAdParameters
