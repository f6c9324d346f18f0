package login

/**
 * Opens a page of the user's area in the web view that signs the user in on its own: the same
 * input as [SilentLoginResultInput].
 */
typealias SilentLoginInput = SilentLoginResultInput
