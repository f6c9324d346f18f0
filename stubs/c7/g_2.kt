// Stands for Firebase Remote Config's fetch handler (minified c7.g_2) as the realtime-update copy in
// app.files.RemoteConfigHandler reads it: its metadata store [g], whose preferences [a] hold the
// last fetched template version.
package c7

import android.content.SharedPreferences

class g_2(@JvmField val g: Metadata) {

    /** The remote config's metadata, kept in [a]. */
    class Metadata(@JvmField val a: SharedPreferences)
}
