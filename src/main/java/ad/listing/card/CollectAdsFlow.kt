package ad.listing.card

suspend fun CollectAdsFlow(fragment: AdsListFragment) {
    // Suspends while collecting and hands the status of each removed ad to the fragment, which
    // offers to undo the removal.
    fragment.sharedViewModel.stateHolder.scrollRequests.collect(AdsListUpdateCollector(fragment, 10))
}
