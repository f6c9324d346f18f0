// Stands in for a minified library's type (aj.i_2) whose c() the callback of kind 9 of
// analytics.client.SwitchCallback runs on the object that it holds, whatever value it is given.
// No file, library signature or comment tells which library class it is, so only that member is
// named here.
package aj

interface i_2 {
    fun c()
}
