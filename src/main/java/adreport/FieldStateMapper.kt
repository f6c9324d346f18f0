/*
 * Variant 0 feeds the view model's error type state. Variant 1 turns an accepted flag and an
 * optional count response into a filter state. Other variants pick a reporting user state. Each
 * branch casts its arguments unchecked, so passing the wrong types throws ClassCastException.
 */
package adreport

import ad.data.model.AdResultsCountResponse
import app.filters.ui.DataState
import app.filters.ui.NoneState
import app.filters.ui.AcceptedState
import report.ReportingUserSelect
import report.ReportingUserType
import report.ThreadStatusPolicy
import errortypes.ErrorType

// Each variant combines two flow values into a different UI state.
internal class FieldStateMapper(
    private val variant: Int
) : suspend (Any?, Any?) -> Any {
    override suspend operator fun invoke(first: Any?, second: Any?): Any {
        return when (variant) {
            0 -> ErrorTypeUiState(first as ErrorType?, second as Boolean)
            1 -> {
                val isAccepted = first as Boolean
                val connected = second as AdResultsCountResponse?
                if (isAccepted) AcceptedState else connected?.let { DataState(it.count) } ?: NoneState
            }
            else -> {
                val usertype = first as ReportingUserType?
                val isUser: Boolean = second as Boolean
                // When the flag is true the user type is ignored. When it is false, a null type
                // falls back to secondaryPolicy.
                if (isUser){
                    ThreadStatusPolicy.defaultPolicy
                } else {
                    usertype?.let { ReportingUserSelect(it) } ?: ThreadStatusPolicy.secondaryPolicy
                }
            }
        }
    }
}
