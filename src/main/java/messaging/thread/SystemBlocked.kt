/*
 * Banner state carrying an optional reason; two instances are equal exactly when their reasons are
 * equal, with null equal to null.
 */
package messaging.thread

data class SystemBlocked(
    val reason: String?
) : BannerState {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemBlocked) return false

        return reason == other.reason
    }

    override fun hashCode(): Int {
        var result = 0
        // Starting from 0, this gives just the reason's hash, or 0 for null.
        result = result * 31 + (reason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SystemBlocked(reason=$reason)"
    }
}
