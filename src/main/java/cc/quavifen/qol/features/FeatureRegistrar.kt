package cc.quavifen.qol.features

import cc.quavifen.qol.utils.client.logger
import org.reflections.Reflections

object FeatureRegistrar {
    /**
     * Registers every [Feature] in the package. Features are Kotlin objects, so each is taken
     * from its INSTANCE field.
     */
    fun registerFeatures(packageName: String) {
        Reflections(packageName).getSubTypesOf(Feature::class.java).forEach {
            (it.getField("INSTANCE").get(null) as Feature).register()
            logger.info("Registered feature ${it.simpleName}")
        }
    }
}
