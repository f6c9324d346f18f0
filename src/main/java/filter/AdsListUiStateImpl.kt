package filter

/**
 * The runtime environment as the filter state drives it: [FiltersRuntimeEnvironment], whose
 * beforeApply/afterApply bracket each applied filter with its cleanup and its triggers.
 */
typealias AdsListUiStateImpl = FiltersRuntimeEnvironment
