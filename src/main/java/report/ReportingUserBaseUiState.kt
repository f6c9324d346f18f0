package report

/**
 * User presentational data.
 */
internal data class ReportingUserBaseUiState(
    val participantName: String,
    val types: List<ReportingUserType>
)
