package request

import client.ApiClient
import it.mivenia.android.model.entity.User
import repository.DataRepository

/** A request made for [user] through [apiClient], its result kept in [repository]. */
data class UserRequest(
    val apiClient: ApiClient,
    val user: User,
    val repository: DataRepository,
)
