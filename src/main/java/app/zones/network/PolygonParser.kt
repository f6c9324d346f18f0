/*
 * Declares the contract for turning a response body into shapes.
 */
package app.zones.network

interface PolygonParser {
    suspend fun parse(body: String): List<Shape>
}
