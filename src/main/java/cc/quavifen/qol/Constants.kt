/*
 * Holds the mod's fixed author and feature-edge URL, and on first use of the object loads its id,
 * name, feature key and Sentry DSN from a classpath properties resource.
 */
package cc.quavifen.qol

import io.sentry.Sentry

import java.io.IOException
import java.util.Properties

object Constants {
    const val MOD_AUTHOR = "ExampleDev"
    const val FEATURE_EDGE = "https://edge.flags.example/features"

    lateinit var MOD_ID: String
    lateinit var MOD_NAME: String
    lateinit var FEATURE_KEY: String
    lateinit var SENTRY_DSN: String

    init {
        try {
            // Path relative to resources root
            val input = Constants::class.java.getResourceAsStream("/flawcraqol.properties")
            val prop = Properties().apply { input.use { load(it) } }

            MOD_ID = prop.getProperty("mod_id")
            MOD_NAME = prop.getProperty("mod_name")
            FEATURE_KEY = prop.getProperty("feature_key")
            SENTRY_DSN = prop.getProperty("sentry_dsn")
        } catch (ex: IOException) {
            // When reading fails, the lateinit fields stay unset, so any later read of them throws
            // UninitializedPropertyAccessException.
            Sentry.captureException(ex)
        }
    }
}
