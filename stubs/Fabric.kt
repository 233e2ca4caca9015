// Stand-in for the Fabric loader's API: reads the fabric.mod.json files on the classpath.
package net.fabricmc.loader.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.Optional

class FabricLoader private constructor() {
    /** Each fabric.mod.json on the classpath. */
    val mods: List<JsonNode> = FabricLoader::class.java.classLoader.getResources("fabric.mod.json").toList().map { ObjectMapper().readTree(it) }

    fun getModContainer(id: String) = Optional.ofNullable(mods.find { it["id"].asText() == id }?.let { ModContainer(ModMetadata(it["version"].asText())) })

    companion object {
        private val loader by lazy { FabricLoader() }
        @JvmStatic fun getInstance() = loader
    }
}

class ModContainer(val metadata: ModMetadata)
class ModMetadata(val version: String)
