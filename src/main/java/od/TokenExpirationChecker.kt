package od

/**
 * Tracks the calls that users place to advertisers: [listener] holds the repository through which
 * a call is reported, [client] the client that reports it (the agency screen sets it after building
 * the checker without a listener).
 */
class TokenExpirationChecker(@JvmField val listener: Any?) {

    @JvmField
    var client: Any? = null

    constructor() : this(null)
}
