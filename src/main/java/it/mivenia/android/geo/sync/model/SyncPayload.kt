package it.mivenia.android.geo.sync.model

import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * The server's answer to a geo sync request: where the changes between two versions can be
 * downloaded ([url], also sent as [id]) and how many characters they hold ([length]), so that a
 * truncated download can be told apart from a complete one. A missing url reads as blank, which
 * the sync treats as a failed request.
 */
@KeepGsonModel
class SyncPayload(
    id: String?,
    url: String?,
    length: Long,
    val version: String?
) {
    /** The address of the changes as the download calls take it; a missing one reads as blank. */
    val id: String = id ?: ""

    val url: String = url ?: ""

    val length: Int = length.toInt()

    override fun toString(): String = "SyncPayload(id=$id, url=$url, length=$length, version=$version)"
}
