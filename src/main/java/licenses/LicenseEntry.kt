package licenses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A library of the open source licenses list, as open_source_licenses.json gives it: its Maven
 * coordinates, its name and its licenses (the SPDX ones and those known only by name and address).
 */
@Serializable
class LicenseEntry(
    val groupId: String,
    @SerialName("artifactId") val artifact: String,
    val version: String,
    @SerialName("name") val displayName: String? = null,
    val spdxLicenses: List<License> = emptyList(),
    val unknownLicenses: List<License> = emptyList(),
) {

    /** The library's name, else its artifact. */
    val name: String
        get() = displayName ?: artifact

    /** The package the library's classes live in, its group. */
    val packageName: String
        get() = groupId

    /** The library's coordinates, "group:artifact:version". */
    @Transient
    val artifactId: Lazy<String> = lazy { "$groupId:$artifact:$version" }

    @Transient
    val licenses: Lazy<List<License>> = lazy { spdxLicenses + unknownLicenses }

    /** What the list shows as the row's title: the library's name. */
    @Transient
    val title: Lazy<String> = lazy { name }

    /** What the list shows under the title: the names of the licenses, else the coordinates. */
    @Transient
    val subtitle: Lazy<String> = lazy {
        licenses.value.joinToString(", ") { it.name }.ifEmpty { artifactId.value }
    }

    /** A license of a library: its SPDX identifier when it has one, its name and its address. */
    @Serializable
    class License(
        val identifier: String? = null,
        val name: String,
        val url: String? = null,
    )
}
