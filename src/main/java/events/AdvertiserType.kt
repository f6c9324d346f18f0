package events

/**
 * Who publishes an ad: an agency or a private advertiser. It is kept by name in a parcel.
 */
enum class AdvertiserType {
    AGENCY,
    PRIVATE
}
