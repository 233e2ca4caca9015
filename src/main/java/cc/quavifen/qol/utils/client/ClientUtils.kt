package cc.quavifen.qol.utils.client

import cc.quavifen.qol.Constants
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Client Utility
 *
 * Assumptions: the code runs on the minecraft client.
 */
object ClientUtils {
    /**
     * Exposed as a static getter so Java callers need no INSTANCE.
     */
    @JvmStatic
    val logger: Logger = LoggerFactory.getLogger(Constants.MOD_NAME)
}
