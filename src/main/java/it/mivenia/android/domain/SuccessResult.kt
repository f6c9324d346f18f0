package it.mivenia.android.domain

/**
 * A success result of some domain action/operation.
 * Success result normally contains data if operation was successful.
 *
 * @property    data  data for successful result, if available.
 */
class SuccessResult(val data: Any?) : DomainResult {

    /**
     * Equality depends only on data, so two results wrapping equal data are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SuccessResult) return false

        if (data != o.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Null data hashes to 0, which matches equals treating two null-data results as equal.
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Success[data=$data]"
    }
}
