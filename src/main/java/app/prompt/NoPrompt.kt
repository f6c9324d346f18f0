package app.prompt

/** The prompt is turned off. */
object NoPrompt
