package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each Gson and kotlinx name must stay equal, so both libraries read and write the same strings.
 */
@KeepGsonModel
@Serializable
enum class MessageThreadStatusType {

    /**
     * ACTIVE is the only value both serializers write as a bare string.
     */
    @SerializedName("active")
    @SerialName("active")
    ACTIVE,

    /**
     * This is the common value for a disabled thread.
     * When a thread is [BLOCKED] please get the more specific
     * status to handle detail informations.
     */
    @SerializedName("blocked")
    @SerialName("blocked")
    BLOCKED,

    @SerializedName("offensive")
    @SerialName("offensive")
    USER_BLOCKED_OFFENSIVE,

    @SerializedName("other")
    @SerialName("other")
    USER_BLOCKED_OTHER,

    @SerializedName("fraud")
    @SerialName("fraud")
    USER_BLOCKED_FRAUD,

    @SerializedName("phone-only")
    @SerialName("phone-only")
    PHONE_ONLY,

}
