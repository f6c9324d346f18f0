// Stands in for okio's Path under the name that the minified code gave it.
package wj

typealias y_2 = okio.Path
