package ad.detail.presenter2

/** Opens the detail of another ad for a result: the same input as [DetailSubAdResultInput]. */
typealias AdDetailInput = DetailSubAdResultInput
