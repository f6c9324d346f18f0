// Stands for Coil's DataSource (coil.decode), minified in the code: where a loaded image came from.
package source

enum class DataOrigin { MEMORY_CACHE, MEMORY, DISK, NETWORK }
