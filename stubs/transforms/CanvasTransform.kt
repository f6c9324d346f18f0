package transforms

/** Stands for Compose's draw transform (minified name), which works on its [drawContext]. */
interface CanvasTransform {

    val drawContext: Any
}
