package cc.quavifen.qol.features.impl

import cc.quavifen.qol.QuaviFenQOL
import cc.quavifen.qol.features.Feature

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
}
