package agencynav

/**
 * Goes back through the ads that the user opened before an agency's page: the ad detail pushes
 * the ad it shows before it opens the agency, and pops it when the user comes back. The same as
 * [navigation.AdNavCoordinator].
 */
typealias AgencyNavigation = navigation.AdNavCoordinator
