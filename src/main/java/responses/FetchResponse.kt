package responses

/** What the server answered to a fetch request. */
interface FetchResponse
