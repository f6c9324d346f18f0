// Stands in for Play services' registry of the Google API clients of the process, under the name
// that the code uses: GoogleApiClient.getAllClients().
package apiclient

import com.google.android.gms.common.api.GoogleApiClient

object ClientRegistry {

    @Suppress("DEPRECATION")
    val clients: Set<GoogleApiClient>
        get() = GoogleApiClient.getAllClients()
}
