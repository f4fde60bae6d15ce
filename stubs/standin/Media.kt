// Stands in for the backend's media and image hosts: audio tracks and cover pictures made on request.
package standin

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

internal object Media {
    private const val SAMPLE_RATE = 8000

    fun wavSize(durationMs: Int) = 44 + durationMs.toLong() * SAMPLE_RATE / 1000 * 2

    /** A mono 16-bit PCM WAV of [durationMs] filled with a sine tone of [frequency] Hz. */
    fun wav(durationMs: Int, frequency: Double): ByteArray {
        val samples = (durationMs.toLong() * SAMPLE_RATE / 1000).toInt()
        val out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        out.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        out.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) {
            out.putShort((sin(2 * PI * frequency * i / SAMPLE_RATE) * 8000).toInt().toShort())
        }
        return out.array()
    }

    /** A square PNG whose colours follow from [name], so each cover looks the same every time. */
    fun png(name: String, size: Int = 240): ByteArray {
        val hue = (name.hashCode() and 0xffff) / 65535f
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until size) {
            val rgb = java.awt.Color.HSBtoRGB(hue, 0.55f, 0.9f - 0.4f * y / size)
            image.setRGB(0, y, size, 1, IntArray(size) { rgb }, 0, size)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
