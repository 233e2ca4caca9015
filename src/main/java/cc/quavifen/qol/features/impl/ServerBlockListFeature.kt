package cc.quavifen.qol.features.impl

import cc.quavifen.qol.QuaviFenQOL
import cc.quavifen.qol.features.Feature
import net.minecraft.class_639

/**
 * Servers the player is kept from joining, from the feature flag server_block_list (hosts,
 * comma separated). "Try Anyway" sets [tryAnyway] to let one attempt through.
 */
object ServerBlockListFeature : Feature {
    var tryAnyway = false
    var blockedHosts = emptyList<String>()

    override fun register() {
        // Empty when the flag or the feature client is missing.
        blockedHosts = QuaviFenQOL.featureClient?.feature("server_block_list")?.string
            ?.split(",")?.map(String::trim)?.filter(String::isNotEmpty) ?: emptyList()
    }

    /**
     * Whether connecting to the address is blocked. A set [tryAnyway] lets this one attempt
     * through and is cleared.
     */
    fun blocks(address: class_639): Boolean {
        if (tryAnyway) {
            tryAnyway = false
            return false
        }
        return blockedHosts.any { it.equals(address.method_2952(), ignoreCase = true) }
    }
}
