// Stand-in for the game (intermediary names): only the members the mod and the launcher call.
package net.minecraft

import java.io.IOException
import java.io.InputStream
import java.util.UUID
import javax.imageio.ImageIO

/** The client; setting a screen inits it at 854x480. */
class class_310(private val session: class_320) {
    var field_1755: class_437? = null
    private val textureManager = class_1060()
    init { instance = this }
    fun method_1548() = session
    fun method_1531() = textureManager
    /**
     * The screen is always initialised at a fixed 854x480, unlike the game, which uses the
     * window's scaled size.
     */
    fun method_1507(screen: class_437?) { field_1755 = screen?.apply { method_25423(854, 480) } }
    companion object {
        private lateinit var instance: class_310
        @JvmStatic fun method_1551() = instance
    }
}

class class_320(private val username: String, private val uuid: UUID) {
    fun method_1676() = username
    fun method_44717() = uuid
}

object class_156 {
    enum class class_158 { field_1133, field_1137, field_1135, field_1136 }
    fun method_668() = System.getProperty("os.name").lowercase().let {
        when {
            it.contains("win") -> class_158.field_1133
            it.contains("mac") -> class_158.field_1137
            it.contains("linux") -> class_158.field_1135
            else -> class_158.field_1136
        }
    }
}

class class_5253 { object class_5254 { fun method_27764(a: Int, r: Int, g: Int, b: Int) = a shl 24 or (r shl 16) or (g shl 8) or b } }

data class class_2960(val namespace: String, val path: String?) {
    override fun toString() = "$namespace:$path"
    companion object { @JvmStatic fun method_60655(namespace: String, path: String?) = class_2960(namespace, path) }
}

class class_2561(private val string: String) {
    override fun toString() = string
    companion object { @JvmStatic fun method_43470(string: String) = class_2561(string) }
}

open class class_437(val field_22785: class_2561) {
    var field_22789 = 0
    var field_22790 = 0
    val children = mutableListOf<Any>()
    fun method_25423(width: Int, height: Int) { field_22789 = width; field_22790 = height; children.clear(); method_25426() }
    open fun method_25426() {}
    fun <T : Any> method_37063(child: T) = child.also { children += it }
}

open class class_419(parent: class_437, title: class_2561, reason: class_2561) : class_437(title)

class class_4185(val message: class_2561, private val onPress: class_4241, val x: Int, val y: Int, val width: Int, val height: Int) {
    fun interface class_4241 { fun onPress(button: class_4185) }
    fun method_25306() = onPress.onPress(this)
    class class_7840(private val message: class_2561, private val onPress: class_4241) {
        private var bounds = intArrayOf(0, 0, 150, 20)
        fun method_46434(x: Int, y: Int, width: Int, height: Int) = apply { bounds = intArrayOf(x, y, width, height) }
        fun method_46431() = class_4185(message, onPress, bounds[0], bounds[1], bounds[2], bounds[3])
    }
}

/** The connect screen; no game server is contacted. */
class class_412(address: class_639) : class_437(class_2561("Connecting to $address")) {
    companion object {
        @JvmStatic fun method_36877(parent: class_437, client: class_310, address: class_639, info: class_642, quickPlay: Boolean, cookieStorage: class_9112?) {
            // In the game the injector is woven into the method's bytecode. Here it is called by
            // hand, and a cancel returns before the connect screen is set.
            if (stub.Mixins.head("method_36877", parent, client, address, info, quickPlay, cookieStorage)) return
            client.method_1507(class_412(address))
        }
    }
}

data class class_639(private val host: String, private val port: Int) {
    fun method_2952() = host
    override fun toString() = "$host:$port"
    companion object {
        /**
         * A port that is not a number throws NumberFormatException here, unlike the game's parser,
         * which gives an invalid address.
         */
        @JvmStatic fun method_2950(address: String) = address.split(":").let { class_639(it[0], it.getOrNull(1)?.toInt() ?: 25565) }
    }
}

class class_642(name: String, address: String)
class class_9112

interface class_3300
class class_1084(blur: Boolean, clamp: Boolean)

class class_1011(val width: Int, val height: Int) {
    companion object {
        @JvmStatic fun method_4309(stream: InputStream?): class_1011 =
            ImageIO.read(stream ?: throw IOException("No image stream"))?.let { class_1011(it.width, it.height) } ?: throw IOException("Not an image")
    }
}

/** The texture manager: registering a texture loads it and keeps both. */
class class_1060 {
    val textures = mutableMapOf<class_2960, Pair<class_1049, class_1049.class_4006>>()
    fun method_4616(id: class_2960, texture: class_1049) { textures[id] = texture to texture.method_18153(object : class_3300 {}) }
}

abstract class class_1049(location: class_2960?) {
    abstract fun method_18153(resourceManager: class_3300): class_4006
    class class_4006 private constructor(val image: class_1011?, val exception: IOException?) {
        constructor(metadata: class_1084?, image: class_1011) : this(image, null)
        constructor(exception: IOException) : this(null, exception)
    }
}
