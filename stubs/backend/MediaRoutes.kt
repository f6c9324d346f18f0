/*
 * Part of the stand-in for the app's own backend (see BackendServer): the media that its answers
 * link to, the photos and floor plans of the data file's ads and the agencies' logos (drawn on
 * request, as the data file names no image bytes) and the attachments sent with messages.
 */
package backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class MediaRoutes(private val state: BackendState) {

    private val data = state.data

    fun register(router: Router) {
        router.on("GET", "media/ads/{adId}/{file}") { state.locked { adImage(it) } }
        router.on("GET", "media/agencies/{agencyId}/logo.png") { state.locked { logo(it) } }
        router.on("GET", "media/attachments/{attachmentId}") { state.locked { attachment(it) } }
    }

    /** A photo or plan of the data file: "sd" gives the small size, anything else the large one. */
    private fun adImage(request: Request): Response {
        val ad = request.path("adId").toLongOrNull()?.let { data.ad(it) } ?: return Response.error(404, "404-0", "No such ad")
        val path = "media/ads/${ad.id}/${request.path("file")}"
        val index = ad.images.indexOf(path)
        val plan = path in ad.floorPlans
        if (index < 0 && !plan) return Response.error(404, "404-0", "No such image")
        val (width, height) = if (request.param("size") == "sd") 320 to 240 else 1024 to 768
        val seed = (ad.id * 31 + index).toInt()
        val image = if (plan) drawPlan(width, height, ad.rooms ?: 1) else drawHouse(width, height, seed)
        return Response(200, encode(image, "jpg"), "image/jpeg")
    }

    private fun logo(request: Request): Response {
        val agency = request.path("agencyId").toLongOrNull()?.let { data.agency(it) } ?: return Response.error(404, "404-0", "No such agency")
        val image = BufferedImage(LOGO, LOGO, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = palette(agency.id.toInt())
        g.fillOval(0, 0, LOGO, LOGO)
        g.color = Color.WHITE
        g.fillPolygon(intArrayOf(LOGO / 4, LOGO / 2, 3 * LOGO / 4), intArrayOf(LOGO / 2, LOGO / 4, LOGO / 2), 3)
        g.fillRect(LOGO / 3, LOGO / 2, LOGO / 3, LOGO / 4)
        g.dispose()
        return Response(200, encode(image, "png"), "image/png")
    }

    private fun attachment(request: Request): Response {
        val attachment = request.path("attachmentId").toLongOrNull()?.let { state.attachments[it] }
            ?: return Response.error(404, "404-0", "No such attachment")
        return Response(200, attachment.content, attachment.mimeType)
            .withHeader("Content-Disposition", "inline; filename=\"${attachment.filename}\"")
    }

    private fun palette(seed: Int): Color {
        val hues = floatArrayOf(0.02f, 0.08f, 0.12f, 0.33f, 0.5f, 0.58f, 0.66f, 0.8f)
        return Color.getHSBColor(hues[Math.floorMod(seed, hues.size)], 0.45f, 0.8f)
    }

    /** A sky, a lawn and a house whose colours follow [seed]. */
    private fun drawHouse(width: Int, height: Int, seed: Int): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(173, 216, 230)
        g.fillRect(0, 0, width, height)
        g.color = Color(96, 160, 80)
        g.fillRect(0, height * 3 / 4, width, height / 4)
        g.color = palette(seed)
        g.fillRect(width / 4, height * 2 / 5, width / 2, height * 7 / 20)
        g.color = palette(seed + 3).darker()
        g.fillPolygon(intArrayOf(width / 5, width / 2, width * 4 / 5), intArrayOf(height * 2 / 5, height / 6, height * 2 / 5), 3)
        g.color = Color(250, 250, 235)
        g.fillRect(width * 3 / 10, height / 2, width / 10, height / 10)
        g.fillRect(width * 3 / 5, height / 2, width / 10, height / 10)
        g.color = palette(seed + 5).darker().darker()
        g.fillRect(width * 9 / 20, height * 3 / 5, width / 10, height * 3 / 20)
        g.dispose()
        return image
    }

    /** A floor plan: the outline cut into [rooms] rooms. */
    private fun drawPlan(width: Int, height: Int, rooms: Int): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, width, height)
        g.color = Color.DARK_GRAY
        val margin = width / 10
        g.drawRect(margin, margin, width - 2 * margin, height - 2 * margin)
        val step = (width - 2 * margin) / rooms.coerceAtLeast(1)
        for (i in 1 until rooms) g.drawLine(margin + i * step, margin, margin + i * step, height - margin)
        g.drawLine(margin, height / 2, width - margin, height / 2)
        g.dispose()
        return image
    }

    private fun encode(image: BufferedImage, format: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    companion object {
        const val LOGO = 128
    }
}
