@file:JvmName("ClientUtilsKt")

package cc.quavifen.qol.utils.client

import org.slf4j.Logger

/**
 * Top-level alias so Kotlin code can write logger without naming ClientUtils.
 */
val logger: Logger
    /**
     * Client Utility
     *
     *
     * Assumptions: <br></br> - The code runs on the minecraft client.
     */
    get() = ClientUtils.logger
