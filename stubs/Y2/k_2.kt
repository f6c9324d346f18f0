package Y2

/** Stands for coil's MIME types whose EXIF orientation it reads under RESPECT_PERFORMANCE: [a]. */
object k_2 {

    @JvmField
    val a = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
