package E5

/**
 * Stands for the minimal encoder of ZXing's QR code writer: [c] tells whether it encodes GS1 data,
 * whose segments start with an FNC1 marker.
 */
class g_2(@JvmField val c: Boolean)
