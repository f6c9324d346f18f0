package agency.ui

/** The page of the [description] of the agency [name]. */
class AgencyDescriptionItem(val name: String, val description: String) : BaseModelE()
