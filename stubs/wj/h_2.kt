// Stands in for okio's Buffer under the name that the minified code gave it.
package wj

typealias h_2 = okio.Buffer
