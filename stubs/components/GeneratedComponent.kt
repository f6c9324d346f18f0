// Stands in for Hilt's GeneratedComponent (dagger.hilt.internal), under the name that the
// minified code gave it in this package: the marker of a generated component.
package components

typealias GeneratedComponent = dagger.hilt.internal.GeneratedComponent
