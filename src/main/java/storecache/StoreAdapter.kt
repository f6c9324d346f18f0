package storecache

import android.content.SharedPreferences

/** The preference [store] where a remote client keeps what it fetched, under the slot [kind]. */
class StoreAdapter(val store: SharedPreferences, val kind: Int)
