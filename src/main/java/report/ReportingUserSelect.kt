/*
 * A ReportingUserAction that carries the report type the user picked.
 */
package report

internal data class ReportingUserSelect(val selectedType: ReportingUserType) : ReportingUserAction
