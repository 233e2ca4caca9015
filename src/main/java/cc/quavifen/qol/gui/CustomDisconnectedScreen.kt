/*
 * Extends the class_419 screen with a "Try Anyway" button. Pressing it sets
 * ServerBlockListFeature.tryAnyway first, then calls class_412.method_36877 with the same parent,
 * address, info and cookieStorage that this screen was built with.
 */
package cc.quavifen.qol.gui

import cc.quavifen.qol.features.impl.ServerBlockListFeature
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_412
import net.minecraft.class_4185
import net.minecraft.class_419
import net.minecraft.class_437
import net.minecraft.class_639
import net.minecraft.class_642
import net.minecraft.class_9112

class CustomDisconnectedScreen(
    private val parent: class_437,
    private val address: class_639,
    private val info: class_642,
    title: class_2561,
    reason: class_2561,
    private val cookieStorage: class_9112? = null // Use the provided cookieStorage
) : class_419(parent, title, reason) {

    override fun method_25426() {
        super.method_25426()

        // The button is added after the superclass has set up its own widgets. x = field_22789 / 2
        // - 100 centres the 200-wide button, so 854 gives x 327, and y sits 50 below half of
        // field_22790.
        this.method_37063(
            class_4185.class_7840(class_2561.method_43470("Try Anyway")) {
                ServerBlockListFeature.tryAnyway = true // Allow connection
                class_412.method_36877(
                    parent,
                    class_310.method_1551(),
                    address,
                    info,
                    false,
                    cookieStorage // Pass optional cookie (will be null if not used)
                )
            }
                .method_46434(
                    this.field_22789 / 2 - 100,
                    this.field_22790 / 2 + 50,
                    200,
                    20
                )
                .method_46431()
        )
    }
}
