package searchresults

/**
 * The activity that hosts the search results fragment.
 */
interface SearchResultsHost
