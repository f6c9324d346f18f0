package app.http.gson

import com.google.gson.Gson

/** Reads and writes the bodies of the REST calls as JSON through [gson]. */
fun GsonConverterFactory(gson: Gson): retrofit2.converter.gson.GsonConverterFactory =
    retrofit2.converter.gson.GsonConverterFactory.create(gson)
