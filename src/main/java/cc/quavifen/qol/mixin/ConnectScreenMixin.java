/*
 * Hooks the head of the game's static connect method and asks ServerBlockListFeature whether the
 * host is blocked; if so, it puts a disconnected screen in place of the connect screen and cancels
 * the call.
 */
package cc.quavifen.qol.mixin;

import cc.quavifen.qol.features.impl.ServerBlockListFeature;
import cc.quavifen.qol.gui.CustomDisconnectedScreen;
import net.minecraft.*;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows CustomDisconnectedScreen instead of connecting to a server on the block list.
 */
@Mixin(class_412.class)
public class ConnectScreenMixin {
    @Inject(method = "method_36877", at = @At("HEAD"), cancellable = true)
    private static void blockServer(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay, class_9112 cookieStorage, CallbackInfo ci) {
        // blocks also uses up a pending tryAnyway, so it must run exactly once per attempt; a
        // second call here would block the retry.
        if (ServerBlockListFeature.INSTANCE.blocks(address)) {
            client.method_1507(new CustomDisconnectedScreen(parent, address, info,
                    class_2561.method_43470("Server blocked"),
                    class_2561.method_43470(address.method_2952() + " is on the server block list."), cookieStorage));
            ci.cancel();
        }
    }
}
