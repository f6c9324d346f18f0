package app.usecase

import ad.AdRepository
import ad.AdRepository2

/** What the note screen saves the ads' notes through: the ads' repository and its store of details. */
class SearchCountUseCase(private val adRepository: AdRepository) {

    /** The store of the ads' details (the repository's local data source) that the notes go to. */
    val repository: AdRepository2
        get() = adRepository.dataSource
}
