package threadtype

import messaging.ThreadType

/** A thread opened by a visit request on an ad ("visit-request"). */
object AdMessageType : ThreadType

/** A thread whose last message the user sent ("sent-message"). */
object OutgoingMessageType : ThreadType

/** A thread whose last message the user received ("received-message"). */
object ReceivedMessageThreadType : ThreadType

/** A thread holding a planned visit ("visit-plan"). */
object VisitPlanThreadType : ThreadType
