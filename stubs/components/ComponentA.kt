// Stands in for Hilt's GeneratedComponent (dagger.hilt.internal) under the name that the minified
// code gave it: the marker of a generated component.
package components

typealias ComponentA = dagger.hilt.internal.GeneratedComponent
