/*
 * Holds an ad's reference and floor number, either of which may be absent.
 */
package ad.detail.presenter2

data class ReferenceViewModel(val adReference: String?, val floorNumber: String?)
