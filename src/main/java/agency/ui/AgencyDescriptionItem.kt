package agency.ui

/** The page of the agency's description. */
object AgencyDescriptionItem : BaseModelE()
