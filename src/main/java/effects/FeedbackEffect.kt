package effects

/** The haptic feedback of an action, as one of the platform's HapticFeedbackConstants. */
data class FeedbackEffect(val hapticConstant: Int)
