package devicetoken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response for sending and deleting device token via API.
 *
 * @property deviceToken New device token.
 * @property isNew        Whether the device token is new.
 * @property result       Result number.
 * @property isLogged     Whether the user is logged in.
 * @property type         Result type.
 */
@Serializable
@SerialName("it.mivenia.android.push.token.data.DeviceTokenResponse")
data class DeviceTokenResponse(
    val deviceToken: String,
    val isNew: Boolean,
    val result: Int,
    val isLogged: Boolean,
    val type: Int,
)
