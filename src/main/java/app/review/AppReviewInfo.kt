package app.review

class AppReviewInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppReviewInfo) return false

        // the review is always null, so every instance is equal
        return true
    }

    /**
     * Matches equals: every instance is equal, so all must share one hash code.
     */
    override fun hashCode(): Int {
        return null.hashCode()
    }

    override fun toString(): String {
        return "AppReviewInfo(review=" + null + ")"
    }
}
