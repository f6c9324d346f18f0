// Stands in for okio's ByteString under the name that the minified code gave it.
package wj

typealias k_2 = okio.ByteString
