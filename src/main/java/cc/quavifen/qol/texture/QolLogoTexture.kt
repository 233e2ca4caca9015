/*
 * Supplies a class_1049 texture whose image is decoded from a PNG bundled on the classpath. A read
 * failure is reported to Sentry and returned as a failed class_4006 instead of being thrown.
 */
package cc.quavifen.qol.texture

import io.sentry.Sentry
import net.minecraft.class_1011
import net.minecraft.class_1049
import net.minecraft.class_1084
import net.minecraft.class_2960
import net.minecraft.class_3300
import java.io.IOException

class QolLogoTexture(location: class_2960?) : class_1049(location) {
    override fun method_18153(
        resourceManager: class_3300,
    ): class_1049.class_4006 {
        return try {
            val inputStream = QolLogoTexture::class.java.getResourceAsStream("/assets/minecraft/textures/gui/title/mojangstudios.png")
            try {
                class_1049.class_4006(class_1084(false, true), class_1011.method_4309(inputStream))
            } finally {
                // Closes the stream whether decoding succeeded or threw.
                inputStream?.close()
            }
        } catch (e: IOException) {
            // Only IOException is caught here, so other exceptions propagate to the caller.
            Sentry.captureException(e)
            class_1049.class_4006(e)
        }
    }
}
