// Stands for Firebase Remote Config's realtime controller (minified c7.c_2), which the
// realtime-update copy in app.files.RemoteConfigHandler receives and keeps as its controller.
package c7

typealias c_2 = Any
