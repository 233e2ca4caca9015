package cc.quavifen.qol.features

/**
 * A part of the mod that [FeatureRegistrar] finds and registers at startup.
 */
interface Feature {
    fun register()
}
