package ad

/**
 * What ItemMapper maps values for: the ads repository, with the stored ads ([AdRepository.dataSource])
 * and the configuration that the ads are read with ([AdRepository.config]).
 */
typealias FilterViewModel = AdRepository
