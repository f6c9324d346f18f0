package app.messaging3

import app.contact.info.ContactInfo
import app.domain.paging.MetadataRepository
import app.search3.SearchSyncTask
import result.getOrThrow

class LoadAllPagesAction(
    private val owner: SearchSyncTask,
    private val id: Long
) {

    /**
     * Stores every page of the user's contacts, then gives the thread of the contact about the
     * owner's ad. Without one the lookup fails, and the ad's detail opens the contact form, whose
     * first message opens the thread. This fails with a cast exception unless owner.callback is a
     * MetadataRepository.
     */
    suspend operator fun invoke(): String {
        val store = owner.callback as MetadataRepository
        store.loadAllPages(id).getOrThrow()
        return (store.loadMetadata(owner.searchId, id).getOrThrow() as ContactInfo?)?.intentId
            ?: throw NoSuchElementException("No conversation about the ad ${owner.searchId}")
    }
}
