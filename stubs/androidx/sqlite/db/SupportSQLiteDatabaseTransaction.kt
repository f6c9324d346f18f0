// Stand-in for androidx.sqlite:sqlite-ktx's SupportSQLiteDatabase.transaction (asked of the lead as
// androidx.sqlite:sqlite-ktx:2.4.0; delete this file once that library is in the pom, or the two
// clash): runs [body] in one transaction, committed only when the body returns.
package androidx.sqlite.db

/** Runs [body] on this database inside a transaction ([exclusive] or immediate); an exception rolls it back. */
inline fun <T> SupportSQLiteDatabase.transaction(
    exclusive: Boolean = true,
    body: SupportSQLiteDatabase.() -> T,
): T {
    if (exclusive) beginTransaction() else beginTransactionNonExclusive()
    try {
        val result = body()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
