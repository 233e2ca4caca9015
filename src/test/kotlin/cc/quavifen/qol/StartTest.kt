/*
 * Each test calls start(), which runs the mod's client entrypoints and fires CLIENT_STARTED on a
 * new client. QuaviFenQOL and ServerBlockListFeature are objects, so their state carries over
 * between tests, and any system property a test changes must be set before start() and then
 * restored.
 */
package cc.quavifen.qol

import cc.quavifen.qol.features.impl.ServerBlockListFeature
import cc.quavifen.qol.gui.CustomDisconnectedScreen
import cc.quavifen.qol.texture.QolLogoTexture
import cc.quavifen.qol.utils.client.SentryErrorHandler
import io.featurehub.sse.model.StrategyAttributePlatformName.*
import io.sentry.Sentry
import java.net.URI
import kotlin.concurrent.thread
import kotlin.test.*
import net.minecraft.*
import stub.SentryServer
import stub.start

class StartTest {
    @Test
    fun startRegistersHandlerContextAndFeatures() {
        val client = start()
        assertIs<SentryErrorHandler>(Thread.getDefaultUncaughtExceptionHandler())
        val context = QuaviFenQOL.featureClient!!.context()
        assertEquals(listOf(client.method_1548().method_44717().toString()), context["userkey"])
        assertEquals(listOf("flawcraqol"), context["mod"])
        // This host reaches blockedHosts through the server_block_list flag, which the stub Edge
        // service reads from stubs/features.json by default.
        assertEquals(listOf("blocked.example"), ServerBlockListFeature.blockedHosts)
    }

    @Test
    fun blockedServerShowsTryAnywayThatLetsOneAttemptThrough() {
        val client = start()
        val parent = class_437(class_2561.method_43470("Title"))
        fun connect(host: String) = class_412.method_36877(parent, client, class_639.method_2950(host), class_642(host, host), false, null)
        // Mixed case is still blocked because blocks compares hosts ignoring case.
        connect("Blocked.Example")
        val button = assertIs<CustomDisconnectedScreen>(client.field_1755).children.filterIsInstance<class_4185>().single()
        // 327 = (854 - 200) / 2, so the button is centred in the 854-wide screen the stub client
        // gives each screen.
        assertEquals(listOf(327, 290, 200, 20), listOf(button.x, button.y, button.width, button.height))
        // The press must reach the connect screen and leave tryAnyway false, which shows that
        // exactly one attempt got through.
        button.method_25306()
        assertIs<class_412>(client.field_1755)
        assertFalse(ServerBlockListFeature.tryAnyway)
        connect("blocked.example")
        assertIs<CustomDisconnectedScreen>(client.field_1755)
        connect("play.example")
        assertIs<class_412>(client.field_1755)
    }

    @Test
    fun logoTextureIsRegisteredWhenClientStarts() {
        val (texture, data) = start().method_1531().textures.getValue(QuaviFenQOL.LOGO)
        assertIs<QolLogoTexture>(texture)
        assertEquals(listOf(256, 64), data.image!!.run { listOf(width, height) })
    }

    @Test
    fun uncaughtExceptionReachesSentryWithReleaseAndUser() {
        val server = SentryServer.start(URI(Constants.SENTRY_DSN).port)
        var chained: String? = null
        // This handler is set before start(), so the last assertion checks that the installed
        // handler still passes the exception on to it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> chained = e.message }
        start()
        thread { throw IllegalStateException("crash-test") }.join()
        // This waits up to 5000 ms for the event to be sent before the server stops.
        Sentry.flush(5000)
        server.stop(0)
        val event = SentryServer.envelopes.single { "crash-test" in it }
        assertContains(event, "\"release\":\"1.0.0\"")
        assertContains(event, "\"username\":\"${System.getProperty("user.name")}\"")
        assertEquals("crash-test", chained)
    }

    @Test
    fun startWithoutFeaturesFileLeavesBlockListEmpty() {
        // The missing file makes the feature read fail, yet featureClient must still exist and the
        // block list must be empty.
        System.setProperty("qol.features", "missing.json")
        start()
        System.clearProperty("qol.features")
        assertNotNull(QuaviFenQOL.featureClient)
        assertEquals(emptyList(), ServerBlockListFeature.blockedHosts)
    }

    @Test
    fun helpersAndPlatformMapping() {
        assertEquals("flawcraqol:logo", id("logo").toString())
        val os = System.getProperty("os.name")
        // An OS name that matches none of the three gives null.
        mapOf("Windows 11" to WINDOWS, "Mac OS X" to MACOS, "Linux" to LINUX, "SunOS" to null).forEach { (name, platform) ->
            System.setProperty("os.name", name)
            assertEquals(platform, QuaviFenQOL.getStrategyAttributePlatformName())
        }
        System.setProperty("os.name", os)
    }
}
