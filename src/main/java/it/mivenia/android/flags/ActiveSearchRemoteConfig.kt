package it.mivenia.android.flags

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * RemoteConfig flag for manage settings on Active Search Feature
 *
 * @property maxSearches maximum of searches allowed
 * @property maxResults maximum of pins to load for show markers on map
 * @property filters filters enabled in save search feature
 * @property maxArea maximum distance in meters from position where user start move the map
 * @property fieldTrue remote flag to manage save search in case of fieldTrue = true
 */
@Serializable
@KeepGsonModel
data class ActiveSearchRemoteConfig(
    @SerializedName("maxSearches")
    val maxSearches: Int = 10,
    @SerializedName("maxResults")
    val maxResults: Int = 500,
    @SerializedName("filters")
    val filters: List<String> = listOf(
        "maxPrice",
    ),
    @SerializedName("maxArea")
    val maxArea: Long = 100_000_000L, // max distance in meters from center of search
    @SerializedName("fieldTrue")
    val fieldTrue: FieldTrue = FieldTrue(),
) {
    /**
     * RemoteConfig flag for manage settings on Active Search Feature for FieldTrue = true
     *
     * @property maxResults maximum of pins to load for show markers on map
     * @property minFilters filters enabled in save search feature
     * @property saveSearchOpenedByUser flag to check if we need to show Bottom Sheet on map opened
     */
    @Serializable
    @KeepGsonModel
    data class FieldTrue(
        @SerializedName("maxResults")
        val maxResults: Int = 500,
        @SerializedName("minFilters")
        val minFilters: Int = 7,
        @SerializedName("saveSearchOpenedByUser")
        val saveSearchOpenedByUser: Boolean = true,
    )
}
