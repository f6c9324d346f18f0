// Stands in for Firebase Remote Config's fetch handler (com.google.firebase.remoteconfig.internal):
// where a fetch's outcome is stored, the executor the fetch chain runs on and the installation it
// fetches for.
package remoteconfig

import installations.InstallationIdProvider
import java.util.concurrent.Executor

class FetchHandler(
    @JvmField val metadata: FetchMetadata,
    @JvmField val executor: Executor,
    @JvmField val installations: InstallationIdProvider,
)
