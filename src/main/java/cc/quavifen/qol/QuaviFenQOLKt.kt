/*
 * Builds identifiers namespaced by the mod id loaded in Constants.
 */
@file:JvmName("QuaviFenQOLKt")

package cc.quavifen.qol

import net.minecraft.class_2960

fun id(path: String?): class_2960 {
    return class_2960.method_60655(Constants.MOD_ID, path)
}
