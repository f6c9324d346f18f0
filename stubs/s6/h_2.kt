// Stands for Firebase's Dependency (com.google.firebase.components), whose fields the code reads
// under minified names: [a] the interface depended on, [b] its type (2 a set) and [c] how it is
// injected (0 directly, 2 deferred, else through a provider).
package s6

import com.google.firebase.components.Qualified

class h_2(@JvmField val a: Qualified<*>, @JvmField val b: Int, @JvmField val c: Int)
