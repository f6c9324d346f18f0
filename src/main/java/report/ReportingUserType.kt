package report

import errors.ErrorType
import it.mivenia.android.messaging.data.model.MessageThreadStatusType

/**
 * Represents a reporting type
 */
internal data class ReportingUserType(val errorType: ErrorType, val status: MessageThreadStatusType)
