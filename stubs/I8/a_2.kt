package I8

/** Stands for Ktor's io.ktor.util.reflect.TypeInfo, under the minified name that the code uses. */
typealias a_2 = io.ktor.util.reflect.TypeInfo
