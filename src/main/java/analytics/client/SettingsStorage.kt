/*
 * Declares suspending load, insert and save calls plus synchronous page lookup and removal.
 */
package analytics.client

interface SettingsStorage {
  suspend fun loadAll(): Any?
  suspend fun insert(): Any?
  fun hasPage(key: String): Boolean
  fun getPage(page: Int): String?
  suspend fun savePage(page: Int, dataJson: String)
  fun remove(page: Int)

  companion object
}
