package search.results2

/**
 * What the results screen offers to undo: a hidden ad to put back ([AdBlacklisted]), or nothing
 * ([NoneAction]).
 */
interface RestoreRequest
