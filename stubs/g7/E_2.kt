// Stands for Firebase Sessions' SessionEvent, which the library keeps internal, under the minified
// name that the code uses: one session event as the event logger sends it, with its type and the
// data of its session.
package g7

class E_2(@JvmField val eventType: String, @JvmField val sessionData: Map<String, Any?>)
