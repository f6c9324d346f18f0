package agencyinfo

/** The page of an agency's details that shows its opening hours. */
typealias AgencyInfoFragment = agency.ui.ZenveTraFragment
