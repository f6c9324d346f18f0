package report

/**
 * Action carrying the reporting type the user picked.
 */
internal data class Select(val selectedType: ReportingUserType) : ReportingUserAction
