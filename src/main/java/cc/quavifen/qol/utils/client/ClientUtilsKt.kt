/*
 * Top-level alias exposing ClientUtils.logger through the ClientUtilsKt class.
 */
@file:JvmName("ClientUtilsKt")

package cc.quavifen.qol.utils.client

import org.slf4j.Logger

val logger: Logger
    get() = ClientUtils.logger
