/*
 * An EmailPendingState that carries an edited text value.
 */
package report

data class ReportingUserEdit(val value: String) : EmailPendingState
