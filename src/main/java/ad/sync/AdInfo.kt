/*
 * Holds an ad's aid and rty; AdSyncProcessor joins them into each download queue entry.
 */
package ad.sync

data class AdInfo(val aid: String, val rty: String)
