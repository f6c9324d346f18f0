/*
 * Sealed parcelable root of the transport modes, so the compiler can check a when over them for
 * exhaustiveness.
 */
package transport.mode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class TransportMode : Parcelable
