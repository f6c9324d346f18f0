package apimodel

/**
 * The agency an agent works for, stored with the agent in the agencyName, agencyLogo and
 * agencyAddress columns.
 */
data class AgencyInfo(
    val name: String?,
    val logo: String?,
    val address: String?,
)
