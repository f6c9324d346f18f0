package agencynav

/** The ads to go back to from an agency's page, and the navigator that opens them. */
typealias AgencyNavigationStack = navigation.NavigationDispatcher
