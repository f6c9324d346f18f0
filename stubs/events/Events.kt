// Stands for kotlinx.coroutines' CoroutineScope under the name that the zoom's gesture code gives
// it: the scope that its animations are launched in.
package events

typealias Events = kotlinx.coroutines.CoroutineScope
