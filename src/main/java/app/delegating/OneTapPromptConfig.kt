package app.delegating

/**
 * Holds, in [a], the config whose check decides whether the one-tap sign-in prompt may show
 * (read by TrackingDelegate.shouldShowPrompt).
 */
class OneTapPromptConfig(@JvmField val a: Any?)
