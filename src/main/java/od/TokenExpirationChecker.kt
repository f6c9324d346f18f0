package od

/**
 * Tracks the calls that users place to advertisers: [listener] holds the repository through which
 * a call is reported.
 */
class TokenExpirationChecker(@JvmField val listener: Any?)
