package agency.ui

import court.AdContactInfo

/** The overview page of the agency detail screen: the agency's [detail]. */
class ObneVanItem(val detail: AdContactInfo) : AgencyItem()
