/*
 * Part of the stand-in for the app's own backend (see BackendServer): the request, response and
 * routing plumbing over the JDK's HttpServer.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/** A request that can't be answered as sent: answered with status 400 and the message. */
class BadRequest(message: String) : RuntimeException(message)

/** One received request, its body read in full. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val headers: Map<String, List<String>>,
    val body: ByteArray,
) {
    /** Filled by the router: the named groups of the route's pattern. */
    var pathParams: Map<String, String> = emptyMap()

    val contentType: String
        get() = header("Content-Type").orEmpty().lowercase()

    /** The first value of the header [name], whatever its case. */
    fun header(name: String): String? =
        headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()

    /** The last value of the query parameter [name], blank values counting as absent. */
    fun param(name: String): String? = query[name]?.lastOrNull()?.takeIf { it.isNotBlank() }

    fun path(name: String): String = pathParams[name] ?: throw BadRequest("Missing $name")

    /** The query parameters, a repeated one joined with commas. */
    fun params(): Map<String, String> = query.mapValues { it.value.joinToString(",") }

    /** The value of the cookie [name] sent with the request. */
    fun cookie(name: String): String? =
        headers.entries.filter { it.key.equals("Cookie", ignoreCase = true) }
            .flatMap { it.value }
            .flatMap { it.split(";") }
            .map { it.trim() }
            .firstOrNull { it.startsWith("$name=") }
            ?.substringAfter("=")

    /** The bearer token of the Authorization header. */
    fun bearer(): String? =
        header("Authorization")?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()

    fun text(): String = String(body, StandardCharsets.UTF_8)

    /** The body as a JSON object; an empty body is an empty object. */
    fun json(): JsonObject {
        val text = text().trim()
        if (text.isEmpty()) return JsonObject()
        val element = try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            throw BadRequest("Body is not JSON: ${e.message}")
        }
        if (!element.isJsonObject) throw BadRequest("Body is not a JSON object")
        return element.asJsonObject
    }

    /**
     * The body's fields, whatever the way they were sent: a JSON object's members (as text, or
     * as JSON for nested values), url-encoded form fields, or the text parts of a multipart body.
     */
    fun fields(): Map<String, String> = when {
        contentType.startsWith("multipart/") -> parts().filter { it.filename == null }.associate { it.name to it.text() }
        text().trimStart().startsWith("{") -> json().entrySet().associate { (key, value) ->
            key to if (value.isJsonPrimitive) value.asString else value.toString()
        }
        else -> parseQuery(text()).mapValues { it.value.last() }
    }

    /** The parts of a multipart body. */
    fun parts(): List<Part> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"').substringBefore(";")
        if (boundary.isEmpty()) throw BadRequest("Multipart body without boundary")
        val raw = String(body, StandardCharsets.ISO_8859_1)
        return raw.split("--$boundary").drop(1).filterNot { it.startsWith("--") }.mapNotNull { chunk ->
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val partHeaders = chunk.substring(0, headerEnd).trim().lines()
            val disposition = partHeaders.firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
            val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            val type = partHeaders.firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(":")?.trim()
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            Part(name, filename, type, content.toByteArray(StandardCharsets.ISO_8859_1))
        }
    }

    /** One part of a multipart body. */
    class Part(val name: String, val filename: String?, val type: String?, val content: ByteArray) {
        fun text(): String = String(content, StandardCharsets.UTF_8)
    }

    companion object {
        fun read(exchange: HttpExchange): Request {
            val uri = exchange.requestURI
            return Request(
                method = exchange.requestMethod.uppercase(),
                path = uri.rawPath.let { URLDecoder.decode(it, "UTF-8") },
                query = parseQuery(uri.rawQuery.orEmpty()),
                headers = exchange.requestHeaders.toMap(),
                body = exchange.requestBody.readBytes(),
            )
        }

        /** Splits "a=1&b=2&b=3" into its decoded names and values. */
        fun parseQuery(raw: String): Map<String, List<String>> {
            val result = LinkedHashMap<String, MutableList<String>>()
            for (pair in raw.split("&")) {
                if (pair.isEmpty()) continue
                val name = URLDecoder.decode(pair.substringBefore("="), "UTF-8")
                val value = URLDecoder.decode(pair.substringAfter("=", ""), "UTF-8")
                result.getOrPut(name) { ArrayList() }.add(value)
            }
            return result
        }
    }
}

/** One answer: a status, a body and its type, and any extra headers. */
class Response(
    val status: Int,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/json; charset=utf-8",
    val headers: List<Pair<String, String>> = emptyList(),
) {
    fun withHeader(name: String, value: String): Response =
        Response(status, body, contentType, headers + (name to value))

    fun write(exchange: HttpExchange) {
        exchange.responseHeaders.add("Content-Type", contentType)
        for ((name, value) in headers) exchange.responseHeaders.add(name, value)
        val noBody = status == 204 || exchange.requestMethod.equals("HEAD", ignoreCase = true)
        exchange.sendResponseHeaders(status, if (noBody || body.isEmpty()) -1L else body.size.toLong())
        if (!noBody && body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        fun json(element: JsonElement?, status: Int = 200): Response =
            Response(status, gson.toJson(element ?: JsonNull.INSTANCE).toByteArray(StandardCharsets.UTF_8))

        fun empty(status: Int = 204): Response = Response(status)

        /** A web page titled [title] whose body holds [body] (HTML). */
        fun html(title: String, body: String, status: Int = 200): Response {
            val page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body>$body</body></html>"
            return Response(status, page.toByteArray(StandardCharsets.UTF_8), "text/html; charset=utf-8")
        }

        /**
         * The error body that the app reads into its ApiError: a code such as "400-1" and a
         * message, also under the names errorCode and detail that the social login reads. A blank
         * message lets the app pick its own error by the code.
         */
        fun error(status: Int, code: String, message: String): Response =
            json(obj("code" to code, "message" to message, "errorCode" to code, "detail" to message), status)
    }
}

/** Answers one route. */
typealias Handler = (Request) -> Response

/**
 * Picks the handler of a request by its method and the end of its path, so the stand-in answers
 * under whatever path prefix a base URL adds ("api/v1/", "geo/updates/", ...). A route may also
 * ask for a value of the serviceAction query parameter, as the legacy mobile.json calls share one
 * path.
 */
class Router {

    private class Route(val method: String, val pattern: Regex, val action: String?, val handler: Handler)

    private val routes = ArrayList<Route>()

    /**
     * Adds a route. In [path], "{name}" stands for one path segment that the handler reads with
     * Request.path(name).
     */
    fun on(method: String, path: String, action: String? = null, handler: Handler) {
        val names = Regex("\\{([a-zA-Z]+)\\}").findAll(path).map { it.groupValues[1] }.toList()
        var pattern = Regex.escape(path)
        for (name in names) pattern = pattern.replace("{$name}", "\\E(?<$name>[^/]+)\\Q")
        routes.add(Route(method, Regex("(?:^|.*/)$pattern/?$"), action, handler))
    }

    fun dispatch(request: Request): Response {
        val action = request.param("serviceAction")
        // Routes that ask for a serviceAction come first, as they share their path with others.
        val candidates = routes.sortedBy { if (it.action != null) 0 else 1 }
        var pathMatched = false
        for (route in candidates) {
            val match = route.pattern.matchEntire(request.path) ?: continue
            if (route.action != null && route.action != action) continue
            pathMatched = true
            if (route.method != request.method) continue
            request.pathParams = Regex("\\(\\?<([a-zA-Z]+)>").findAll(route.pattern.pattern)
                .map { it.groupValues[1] }
                .associateWith { match.groups[it]!!.value }
            return route.handler(request)
        }
        return if (pathMatched) {
            Response.error(405, "405-0", "Method ${request.method} not allowed on ${request.path}")
        } else {
            Response.error(404, "404-0", "No endpoint at ${request.path}")
        }
    }
}
