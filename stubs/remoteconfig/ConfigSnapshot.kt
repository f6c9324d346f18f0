// Stands in for Firebase Remote Config's config container (com.google.firebase.remoteconfig.internal):
// the values of one fetch and when they were fetched.
package remoteconfig

import java.util.Date

class ConfigSnapshot(@JvmField val values: Map<String, String>, @JvmField val fetchTime: Date)
