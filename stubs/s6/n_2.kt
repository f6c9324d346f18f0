// Stands for Firebase's Qualified (com.google.firebase.components) under the minified name that
// the code uses for the interfaces a component depends on.
package s6

typealias n_2 = com.google.firebase.components.Qualified<*>
