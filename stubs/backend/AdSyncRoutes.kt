/*
 * Part of the stand-in for the app's own backend (see BackendServer): the sync of the user's ads
 * lists that adsync.AdSyncManager calls through BookmarkApi.postBookmark (the legacy mobile.json
 * bookmark call with action "sync"). The request is a JSON object whose "ads" are the ads changed
 * on the device, each {aid, rty, type ("saved|recent|hidden"), lastview_ts, note}; the answer is the
 * service's envelope (code "0", desc, data) with the list of every ad in the owner's lists:
 * {aid, rty, adstate, ad_ts, note, note_ts, lastview_ts}, values as text, times in unix seconds.
 */
package backend

class AdSyncRoutes(private val state: BackendState) {

    private val data = state.data

    /** Owner to ad id to when the owner last viewed it (unix seconds): the recent ads. */
    private val recents = HashMap<String, LinkedHashMap<Long, Long>>()

    /** Owner to ad id to when its note last changed (unix seconds). */
    private val noteTimes = HashMap<String, HashMap<Long, Long>>()

    /**
     * Takes in the ads of the request: an ad is saved, hidden and recent as its type names, and its
     * note replaces the one kept (an empty note drops it). Unknown ads are left out. Answers with
     * the owner's lists.
     */
    fun sync(request: Request): Response {
        val owner = state.ownerOf(request)
        val saved = state.favourites.getOrPut(owner) { LinkedHashSet() }
        val hidden = state.blacklists.getOrPut(owner) { LinkedHashSet() }
        val notes = state.notes.getOrPut(owner) { LinkedHashMap() }
        val recent = recents.getOrPut(owner) { LinkedHashMap() }
        val noteTime = noteTimes.getOrPut(owner) { HashMap() }
        for (element in request.json().arrOrEmpty("ads")) {
            if (!element.isJsonObject) continue
            val entry = element.asJsonObject
            val id = entry.str("aid")?.filter(Char::isDigit)?.toLongOrNull() ?: continue
            if (data.ad(id) == null) continue
            val types = entry.str("type").orEmpty().split('|')
            if ("saved" in types) saved.add(id) else saved.remove(id)
            if ("hidden" in types) hidden.add(id) else hidden.remove(id)
            if ("recent" in types) recent[id] = entry.long("lastview_ts") ?: state.now() else recent.remove(id)
            val note = entry.str("note").orEmpty()
            if (note != notes[id].orEmpty()) {
                if (note.isEmpty()) notes.remove(id) else notes[id] = note
                noteTime[id] = state.now()
            }
        }
        val listed = (saved + hidden + recent.keys + notes.keys).distinct().mapNotNull { data.ad(it) }
        val list = listed.map { ad ->
            val adState = listOfNotNull(
                "saved".takeIf { ad.id in saved },
                "recent".takeIf { ad.id in recent },
                "hidden".takeIf { ad.id in hidden },
            ).joinToString("|")
            objNotNull(
                "aid" to ad.id.toString(),
                "rty" to ad.rty,
                "adstate" to adState,
                "ad_ts" to ad.modified.toString(),
                "note" to notes[ad.id],
                "note_ts" to noteTime[ad.id]?.toString(),
                "lastview_ts" to recent[ad.id]?.toString(),
            )
        }
        return Response.json(obj("code" to "0", "desc" to "", "data" to obj("list" to list)))
    }
}
