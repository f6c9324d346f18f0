package app.usecase

import ad.AdRepository2

/** What the note screen saves the ads' notes through: the [repository] of the ads' details. */
class SearchCountUseCase(val repository: AdRepository2)
