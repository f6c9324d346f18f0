package agency.ui

import court.Agent

/** The page of the [team] of the agency [name]. */
class AgencyTeamItem(val name: String, val team: ArrayList<Agent>) : BaseModelF()
