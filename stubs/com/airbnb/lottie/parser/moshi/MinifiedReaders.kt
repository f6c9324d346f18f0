// Stands in for Lottie's JSON reader (com.airbnb.lottie.parser.moshi.JsonReader) under the two
// names that the minified code gave it.
package com.airbnb.lottie.parser.moshi

typealias a_2 = JsonReader

typealias b_2 = JsonReader
