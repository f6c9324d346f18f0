package agency.ui

/** The page of the agency's opening hours. */
object ZenveTraItem : BaseModelH()
