package cc.quavifen.qol

import cc.quavifen.qol.features.impl.ServerBlockListFeature
import cc.quavifen.qol.utils.client.SentryErrorHandler
import io.featurehub.sse.model.StrategyAttributePlatformName
import io.sentry.Sentry
import kotlin.concurrent.thread
import kotlin.test.*
import stub.SentryServer
import stub.start

class StartTest {
    @Test
    fun startRegistersHandlerContextAndFeatures() {
        val client = start()
        assertIs<SentryErrorHandler>(Thread.getDefaultUncaughtExceptionHandler())
        val context = QuaviFenQOL.featureClient!!.context()
        assertEquals(listOf(client.method_1548().method_44717().toString()), context["userkey"])
        assertEquals(listOf("1.0.0"), context["version"])
        assertEquals(listOf("flawcraqol"), context["mod"])
        assertEquals(listOf("blocked.example"), ServerBlockListFeature.blockedHosts)
    }

    @Test
    fun uncaughtExceptionReachesSentryWithReleaseAndUser() {
        val server = SentryServer.start(9000)
        try {
            start()
            thread { throw IllegalStateException("crash-test") }.join()
            Sentry.flush(5000)
        } finally {
            server.stop(0)
        }
        val event = SentryServer.envelopes.single { "crash-test" in it }
        assertContains(event, "\"release\":\"1.0.0\"")
        assertContains(event, "\"username\":\"${System.getProperty("user.name")}\"")
    }

    @Test
    fun startWithoutFeaturesFileLeavesBlockListEmpty() {
        System.setProperty("qol.features", "missing.json")
        try {
            start()
        } finally {
            System.clearProperty("qol.features")
        }
        assertNotNull(QuaviFenQOL.featureClient)
        assertEquals(emptyList(), ServerBlockListFeature.blockedHosts)
    }

    @Test
    fun helpersAndPlatformMapping() {
        start()
        assertEquals("flawcraqol:logo", id("logo").toString())
        assertEquals("1.0.0", QuaviFenQOL.getClientVersion())
        val os = System.getProperty("os.name")
        try {
            mapOf("Windows 11" to StrategyAttributePlatformName.WINDOWS, "Mac OS X" to StrategyAttributePlatformName.MACOS,
                "Linux" to StrategyAttributePlatformName.LINUX, "SunOS" to null).forEach { (name, platform) ->
                System.setProperty("os.name", name)
                assertEquals(platform, QuaviFenQOL.getStrategyAttributePlatformName())
            }
        } finally {
            System.setProperty("os.name", os)
        }
    }
}
