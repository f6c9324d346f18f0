package agency.ui

/** The overview page of the agency detail screen. */
object ObneVanItem : AgencyItem()
