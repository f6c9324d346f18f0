package agencies

/** An agency of the area, as its card shows it. */
typealias AgencyItem = areaagency.AreaAgencyModel
