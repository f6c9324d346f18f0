package app.prompt

/** The prompt is on and what it asks for is already granted. */
object PromptSatisfied
