package agency.ui

import court.ScheduleDay

/** The page of the opening hours ([schedule]) of the agency [name]. */
class ZenveTraItem(val name: String, val schedule: ArrayList<ScheduleDay>) : BaseModelH()
