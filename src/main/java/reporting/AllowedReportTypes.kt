package reporting

import it.mivenia.android.messaging.data.model.MessageThreadStatusType

/** The reasons for which a user can be reported. */
object AllowedReportTypes {

    @JvmField
    val types: Set<MessageThreadStatusType> = setOf(
        MessageThreadStatusType.USER_BLOCKED_OFFENSIVE,
        MessageThreadStatusType.USER_BLOCKED_FRAUD,
        MessageThreadStatusType.USER_BLOCKED_OTHER,
    )
}
