// Stands for kotlinx.serialization's LinkedHashSetSerializer constructor under the minified name
// (gj.d_2) that app/util3/SdkUtils.kt's serializer lookup calls with kind 2: the serializer of a
// set whose elements [element] writes.
package gj

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.SetSerializer

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun d_2(element: KSerializer<*>, kind: Int): KSerializer<*> = SetSerializer(element as KSerializer<Any?>)
