package cc.quavifen.qol

import cc.quavifen.qol.features.FeatureRegistrar
import cc.quavifen.qol.texture.QolLogoTexture
import cc.quavifen.qol.utils.client.logger
import cc.quavifen.qol.utils.client.SentryErrorHandler

import io.featurehub.client.ClientContext
import io.featurehub.client.EdgeFeatureHubConfig
import io.featurehub.client.FeatureHubConfig
import io.featurehub.sse.model.StrategyAttributePlatformName
import io.sentry.Sentry
import io.sentry.protocol.User

import java.util.concurrent.TimeUnit
import java.util.function.IntSupplier

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_156
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_320
import net.minecraft.class_5253

object QuaviFenQOL : ClientModInitializer {
    /**
     * Evaluated when the object is first touched, and reads Constants.MOD_ID. The get() throws if
     * no mod container has that id.
     */
    val MOD_VERSION = FabricLoader.getInstance().getModContainer(Constants.MOD_ID).get().metadata.version.toString()

    lateinit var instance: QuaviFenQOL

    // Sentry reports carry the mod version as their release.
    init {
        // Property initializers and init blocks run in textual order, so MOD_VERSION is already
        // set here. Moving this block above it would pass null as the release.
        Sentry.init { options ->
            options.dsn = Constants.SENTRY_DSN
            options.release = MOD_VERSION
            // A rate of 1.0 samples every transaction.
            options.tracesSampleRate = 1.0
            options.isEnableAutoSessionTracking = true
        }
    }

    var featureClient: ClientContext? = null

    /**
     * Creates a new instance of the FeatureHubConfig for FeatureHub client integration.
     *
     * @return A [FeatureHubConfig] instance configured with the edge URL and API key.
     */
    fun featureHubConfig(): FeatureHubConfig? {
        val config = EdgeFeatureHubConfig(Constants.FEATURE_EDGE, Constants.FEATURE_KEY)
        logger.info("FeatureConfig instance created with ${Constants.FEATURE_EDGE}")
        return config
    }

    /**
     * Gets the corresponding StrategyAttributePlatformName for the current OS.
     *
     * @return A [StrategyAttributePlatformName] instance representing the current OS,
     *         or null if the OS is not supported.
     */
    fun getStrategyAttributePlatformName(): StrategyAttributePlatformName? {
        return when (class_156.method_668()) {
            class_156.class_158.field_1133 -> StrategyAttributePlatformName.WINDOWS
            class_156.class_158.field_1137 -> StrategyAttributePlatformName.MACOS
            class_156.class_158.field_1135 -> StrategyAttributePlatformName.LINUX
            else -> null
        }
    }

    /**
     * Creates a FeatureHub client instance for feature flag management.
     *
     * @return A [ClientContext] instance for feature flag management, or null if the configuration cannot be obtained.
     */
    fun featureHubClient(): ClientContext? {
        val fhConfig = featureHubConfig() ?: return null
        logger.info("Initializing FeatureClient...")
        return fhConfig.newContext().apply {
            userKey(class_310.method_1551().method_1548().method_44717().toString())
            // Null on any OS other than the three matched.
            platform(getStrategyAttributePlatformName())
            version(MOD_VERSION)
            attr("mod", Constants.MOD_ID)
        }.also { fhClient ->
            val builtClient = fhClient.build()
            // Blocks startup for at most 10 seconds. A timeout or failure is only logged, and the
            // context is still returned and stored.
            try {
                builtClient.get(10, TimeUnit.SECONDS)
            } catch (e: Exception) {
                logger.warn("Exception thrown in FeatureClient", e)
            }
            logger.info("FeatureClient initialized!")
        }
    }

    /**
     * Sets the Sentry user from the client session.
     * @param session Client session data.
     */
    private fun setSentryUser(session: class_320) {
        Sentry.configureScope { scope ->
            scope.user = User().apply {
                id = session.method_44717().toString()
                username = session.method_1676()
            }.also { logger.info("Set Sentry user to ${it.username} (${it.id})") }
        }
    }

    fun getClientVersion(): String {
        return MOD_VERSION
    }

    private fun initializeFeatureClient() {
        logger.info("Initializing Feature Flag System...")
        featureClient = featureHubClient().also {
            if (it == null) {
                logger.warn("Could not initialize Feature Flag System!")
            }
        }
    }

    val BRAND_BG_ARGB = IntSupplier { class_5253.class_5254.method_27764(255, 17, 24, 39) }
    val BRAND_ARGB = IntSupplier { class_5253.class_5254.method_27764(255, 65, 15, 248) }

    // The game's splash logo, which QolLogoTexture replaces.
    val LOGO: class_2960 = class_2960.method_60655("minecraft", "textures/gui/title/mojangstudios.png")

    override fun onInitializeClient() {
        instance = this

        // Any exception during setup is logged and sent to Sentry instead of failing client
        // initialization. The steps after the failing one are skipped.
        runCatching {
            logger.info("Launching ${Constants.MOD_NAME} v${MOD_VERSION} by ${Constants.MOD_AUTHOR}")

            val session = class_310.method_1551().method_1548()

            val handler = SentryErrorHandler(Constants.SENTRY_DSN)
            // After the handler: its Sentry.init would drop a user set before it.
            setSentryUser(session)

            // Replaces the JVM-wide default handler, so uncaught exceptions on every thread
            // without their own handler go to it.
            Thread.setDefaultUncaughtExceptionHandler(handler)

            // Runs before feature registration, so featureClient is already set, or null, when
            // features are registered.
            initializeFeatureClient()
            FeatureRegistrar.registerFeatures("cc.quavifen.qol.features.impl")


            ClientLifecycleEvents.CLIENT_STARTED.register { client ->
                client.method_1531().method_4616(LOGO, QolLogoTexture(LOGO))
            }

            // Ensure sentry session is ended cleanly if the client is closed properly.
            ClientLifecycleEvents.CLIENT_STOPPING.register {
                Sentry.endSession()
            }

        }.onSuccess {
            logger.info("Successfully loaded ${Constants.MOD_NAME}!")
        }.onFailure {
            logger.error("Failed to load ${Constants.MOD_NAME}!", it)
            Sentry.captureException(it)
        }
    }
}
