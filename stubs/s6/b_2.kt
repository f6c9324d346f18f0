// Stands for Firebase's Component (com.google.firebase.components), whose fields the code reads
// under minified names: [c] the declared dependencies, [g] the event types it publishes.
package s6

class b_2(@JvmField val c: Set<h_2>, @JvmField val g: Set<Class<*>>)
