package common

/**
 * The activity that shows the feedback bar, above its bottom navigation, for the messages its
 * presenter reports.
 */
interface FeedbackHost
