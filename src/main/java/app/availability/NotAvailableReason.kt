package app.availability

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Why the app cannot be used now: its services are down, or this version must be updated. */
@Parcelize
enum class NotAvailableReason : Parcelable {
    SYSTEM_DOWN,
    FORCE_UPDATE,
}
