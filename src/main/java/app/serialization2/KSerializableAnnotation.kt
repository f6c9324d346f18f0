package app.serialization2

/** Marks a class that has a generated serializer, reached through its companion's serializer(). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class KSerializableAnnotation
