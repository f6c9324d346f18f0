package zonelist

/** The list of the zones of the zone screen: [ZoneListFragment]. */
typealias ZoneFragment = ZoneListFragment
