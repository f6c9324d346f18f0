// Stands in for Hilt's GeneratedComponentManager (dagger.hilt.internal), under the second name
// that the minified code gave it: the same holder as ComponentManager.
package components

typealias ComponentB = ComponentManager
