package app.prompt

/** The prompt is on and what it asks for is still missing: it is shown. */
object PromptUnsatisfied
