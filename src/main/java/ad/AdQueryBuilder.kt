/*
 * Builds a raw SQL query over the current user's AdDetail rows, filtered by status and optionally
 * ordered and paged, then runs it through the DAO.
 */
package ad

import io.sentry.RemoteConfigReader
import textutil.isNotNullOrEmpty

class AdQueryBuilder(
        private val repository: AdRepository2,
        private val status: Int,
        private val limit: Int,
        private val offset: Int,
        private val descending: Boolean,
        private val orderByColumn: String?,
        private val orderByValue: String?) {
    suspend operator fun invoke(): Any? {
        val apiService = repository.apiService
        val status = status
        // Status 2 matches exactly, while other values act as bit masks, so 5 matches any row with
        // bit 1 or 4 set.
        val sql = StringBuilder(if (status == 2) "(status = $status)" else "(status & $status) > 0")
        val currentUser = apiService.userManager.getCurrentUser()!!
        sql.append(" AND user_id = " + currentUser.getId())
        // When descending is set, the caller's ORDER BY opens the clause; otherwise ORDER BY is
        // already open, so the caller's column follows a comma.
        if (descending) {
            sql.append(" AND is_remote_disabled = 0")
        } else {
            sql.append(" ORDER BY is_remote_disabled ASC")
        }
        val column = orderByColumn
        if (column.isNotNullOrEmpty()) {
            val value = orderByValue
            if (value.isNotNullOrEmpty()) {
                val direction = value!!.trim()
                // Any direction other than ASC or DESC drops the extra ordering.
                if (direction.equals("ASC", ignoreCase = true) || direction.equals("DESC", ignoreCase = true)) {
                    sql.append(if (descending) " ORDER BY " else ", ").append(quoteIdentifier(column!!)).append(" ").append(direction.uppercase())
                }
            }
        }
        val limit = limit
        // OFFSET is written only together with a positive LIMIT.
        if (limit > 0) {
            sql.append(" LIMIT $limit")
            val offset = offset
            if (offset > 0) {
                sql.append(" OFFSET $offset")
            }
        }
        val query = RemoteConfigReader("SELECT * FROM AdDetail WHERE $sql")
        return apiService.adDetailDao.findByQuery(query)
    }

    private fun quoteIdentifier(name: String): String =
            "\"" + name.replace("\"", "\"\"") + "\""
}
