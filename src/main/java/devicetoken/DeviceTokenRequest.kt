package devicetoken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body to submit a new device token via API.
 *
 * @property deviceToken New device token.
 */
@Serializable
@SerialName("it.mivenia.android.push.token.data.DeviceTokenRequest")
data class DeviceTokenRequest(
    val deviceToken: String,
)
