package consent

/** Whether the feedback form asks for consent ([enabled]) and whether the user gave it ([accepted]). */
data class FeedbackConsent(val enabled: Boolean, val accepted: Boolean)
