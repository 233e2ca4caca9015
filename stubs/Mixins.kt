// Stand-in for the Mixin weaver: calls the client mixins' injectors at HEAD.
package stub

import com.fasterxml.jackson.databind.ObjectMapper
import net.fabricmc.loader.api.FabricLoader
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

object Mixins {
    /** The static injectors of the mixins in the configs that fabric.mod.json names. */
    private val handlers by lazy {
        FabricLoader.getInstance().mods.flatMap { it["mixins"]?.toList().orEmpty() }.flatMap { name ->
            val config = ObjectMapper().readTree(Mixins::class.java.getResource("/${name.asText()}"))
            config["client"].flatMap { Class.forName("${config["package"].asText()}.${it.asText()}").declaredMethods.toList() }
        }.filter { it.isAnnotationPresent(Inject::class.java) }
    }

    /** Calls the HEAD handlers of the intermediary method (its name is unique); true when one cancelled it. */
    fun head(method: String, vararg args: Any?): Boolean {
        val callback = CallbackInfo(method, true)
        handlers.filter { method in it.getAnnotation(Inject::class.java).method }.forEach {
            it.isAccessible = true
            it.invoke(null, *args, callback)
        }
        return callback.isCancelled
    }
}
