package providers

/** How the address search's providers search: at most [maxResults] addresses a search. */
class ProviderOptions(val maxResults: Int = 10)
