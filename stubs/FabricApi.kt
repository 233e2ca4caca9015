// Stand-in for the Fabric API's client lifecycle events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1

import net.minecraft.class_310

object ClientLifecycleEvents {
    @JvmField val CLIENT_STARTED = Event<ClientStarted> { all -> ClientStarted { c -> all.forEach { it.onClientStarted(c) } } }
    @JvmField val CLIENT_STOPPING = Event<ClientStopping> { all -> ClientStopping { c -> all.forEach { it.onClientStopping(c) } } }

    fun interface ClientStarted { fun onClientStarted(client: class_310) }
    fun interface ClientStopping { fun onClientStopping(client: class_310) }
}

/** Listeners of one event; the invoker calls them all. */
class Event<T>(private val combine: (List<T>) -> T) {
    private val listeners = mutableListOf<T>()
    fun register(listener: T) { listeners += listener }
    fun invoker() = combine(listeners)
}
