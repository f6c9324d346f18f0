package app.rater

/**
 * Opens the screen that sends feedback; it needs nothing from its caller.
 */
class FeedbackInput
