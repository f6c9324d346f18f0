package app.params

/** The query parameters that tell the web pages they were opened from the search results. */
val searchListParams: Map<String, String> = mapOf("from" to "search_list")
