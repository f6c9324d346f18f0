package results

/**
 * One page of results, as a source delivered it.
 */
class ResultPage
