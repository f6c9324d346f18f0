package api

/** The messaging client that the messaging screens are handed (the endpoints of the messaging service). */
typealias ApiClient = k.ApiClient
