package mapads

/**
 * The ads that one load of the map's ads list brought: [ads] in the order loaded, and whether
 * they all lie in the map's own area ([inMapArea]).
 */
data class LoadedAds(val ads: List<Any>, val inMapArea: Boolean)
