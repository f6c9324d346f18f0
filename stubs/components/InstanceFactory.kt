// Stands in for Firebase's ComponentFactory (com.google.firebase.components) under the name that
// the minified code gave it: what makes a registered component's instance from the container.
package components

typealias InstanceFactory = com.google.firebase.components.ComponentFactory<Any>
