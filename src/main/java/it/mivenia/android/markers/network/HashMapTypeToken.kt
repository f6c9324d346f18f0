/*
 * Gives Gson the full generic type HashMap<String, Any> for parsing.
 */
package it.mivenia.android.markers.network

import com.google.gson.reflect.TypeToken

internal class HashMapTypeToken : TypeToken<HashMap<String, Any>>()
