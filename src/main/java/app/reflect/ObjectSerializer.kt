package app.reflect

/**
 * Serializes objects that have no JSON form of their own by their fields, down to [maxDepth] levels
 * of nesting.
 */
class ObjectSerializer(val maxDepth: Int)
