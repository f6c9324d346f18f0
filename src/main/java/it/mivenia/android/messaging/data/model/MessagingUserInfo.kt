package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Data object used to get the stats of the current logged in user.
 */
@Serializable
@KeepGsonModel
data class MessagingUserInfo(
    @SerializedName("threads")
    val threadsInfo: ThreadsInfo,
    @SerializedName("user")
    val user: User
){

    /**
     * Information about the current logged in user.
     *
     * @property uuid unique identifier of the logged in user.
     */
    @Serializable
    @KeepGsonModel
    data class User(
        @SerializedName("uuid")
        val uuid: String
    )

    /**
     * Current status of the threads of the logged in user.
     *
     * @property unread is the total unread message of the logged in user.
     */
    @Serializable
    @KeepGsonModel
    data class ThreadsInfo(
        @SerializedName("unread")
        val unread: Int
    )

}
