package app.messaging3

import app.domain.paging.MetadataRepository
import app.search3.SearchSyncTask

class LoadAllPagesAction(
    private val owner: SearchSyncTask,
    private val id: Long
) {

    /**
     * This fails with a cast exception unless owner.callback is a MetadataRepository.
     */
    suspend operator fun invoke() =
        (owner.callback as MetadataRepository).loadAllPages(id)
}
