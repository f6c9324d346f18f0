package app.prompt

/** Whether the prompt is turned on for this user. */
data class PromptState(val enabled: Boolean)
