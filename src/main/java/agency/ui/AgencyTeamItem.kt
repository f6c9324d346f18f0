package agency.ui

/** The page of the agency's team. */
object AgencyTeamItem : BaseModelF()
