// Stands for Coil's Transformation, minified in the code: [getCacheKey] tells transformations apart
// in memory cache keys.
package transform

interface ImageTransformation {

    fun getCacheKey(): String
}
