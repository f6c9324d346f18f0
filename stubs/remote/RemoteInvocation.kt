// Stands for Play services' RemoteCall (minified in the code): [accept] runs the call on the bound
// [client] and completes the task [source] with its outcome.
package remote

interface RemoteInvocation {

    fun accept(client: Any?, source: Any?)
}
