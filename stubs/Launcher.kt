// Stand-in for the game's launcher with the Fabric loader: the one example that does the host's part.
package stub

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_310
import net.minecraft.class_320
import java.util.UUID
import kotlin.system.exitProcess

/** Builds the client with an offline session, calls each client entrypoint, fires CLIENT_STARTED. */
fun start(): class_310 {
    val name = System.getProperty("user.name")
    val client = class_310(class_320(name, UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray())))
    FabricLoader.getInstance().mods.forEach { mod ->
        // The kotlin adapter: an entrypoint is an object, taken from its INSTANCE field.
        mod["entrypoints"]?.get("client")?.forEach {
            (Class.forName(it["value"].asText()).getField("INSTANCE").get(null) as ClientModInitializer).onInitializeClient()
        }
    }
    ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client)
    return client
}

fun main() {
    // mvn -q would otherwise silence the mod's log.
    System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info")
    SentryServer.start(9000)
    val client = start()
    ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client)
    // The Sentry server's thread would keep the process alive.
    exitProcess(0)
}
