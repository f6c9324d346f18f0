// Stands for kotlinx.serialization's SerializersModule under the minified name (hj.e_2) that
// app/util3/SdkUtils.kt's copy of Ktor's serializer lookup takes.
package hj

typealias e_2 = kotlinx.serialization.modules.SerializersModule
