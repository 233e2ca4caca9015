// Stand-in for the game's launcher with the Fabric loader: the one example that does the host's part.
package stub

import cc.quavifen.qol.Constants
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.*
import java.net.URI
import java.util.UUID
import kotlin.system.exitProcess

/** Builds the client with an offline session, calls each client entrypoint, fires CLIENT_STARTED. */
fun start(): class_310 {
    val name = System.getProperty("user.name")
    val client = class_310(class_320(name, UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray())))
    FabricLoader.getInstance().mods.forEach { mod ->
        // kotlin adapter: the object's INSTANCE.
        mod["entrypoints"]?.get("client")?.forEach {
            (Class.forName(it["value"].asText()).getField("INSTANCE").get(null) as ClientModInitializer).onInitializeClient()
        }
    }
    ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client)
    return client
}

/** Each argument presses the button of that label on the current screen, or connects to that server. */
fun main(args: Array<String>) {
    // mvn -q would otherwise silence the mod's log.
    System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info")
    SentryServer.start(URI(Constants.SENTRY_DSN).port)
    val client = start()
    client.method_1531().textures.forEach { (id, t) -> println("Texture $id: ${t.first.javaClass.simpleName} " + (t.second.image?.run { "${width}x$height" } ?: t.second.exception)) }
    for (action in args) {
        val button = client.field_1755?.children?.filterIsInstance<class_4185>()?.find { it.message.toString() == action }
        if (button != null) button.method_25306()
        else class_412.method_36877(class_437(class_2561("Title screen")), client, class_639.method_2950(action), class_642(action, action), false, null)
        val screen = client.field_1755!!
        println("> $action: ${screen.javaClass.simpleName} \"${screen.field_22785}\"")
        screen.children.filterIsInstance<class_4185>().forEach { println("  button \"${it.message}\" at ${it.x},${it.y} ${it.width}x${it.height}") }
    }
    ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client)
    // The Sentry server's thread would keep the process alive.
    exitProcess(0)
}
