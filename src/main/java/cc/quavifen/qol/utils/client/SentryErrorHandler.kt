/*
 * Initializes Sentry with the given DSN and the mod version, and keeps a session open until JVM
 * shutdown. Once used as an uncaught exception handler, it reports and logs each throwable, then
 * forwards it to the previously captured default handler.
 */
package cc.quavifen.qol.utils.client

import cc.quavifen.qol.QuaviFenQOL
import io.sentry.Sentry
import io.sentry.SentryOptions

class SentryErrorHandler(dsn: String?) : Thread.UncaughtExceptionHandler {
    init {
        logger.info("Initializing SentryErrorHandler...")
        Sentry.init { options: SentryOptions ->
            options.dsn = dsn
            options.release = QuaviFenQOL.MOD_VERSION
            options.tracesSampleRate = 1.0
            options.isEnableAutoSessionTracking = true
        }

        Sentry.startSession()
        // Ends the session started above when the JVM shuts down.
        Runtime.getRuntime().addShutdownHook(Thread(Sentry::endSession))
        logger.info("SentryErrorHandler initialized.")
    }

    /**
     * Kotlin runs initializers in declaration order, so this is read after the init block and
     * holds the default handler as it stands after Sentry.init.
     */
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Reports the throwable to Sentry, logs it and hands it to the previous handler.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Sentry.captureException(throwable)
        logger.error("Exception in thread ${thread.name}", throwable)
        previous?.uncaughtException(thread, throwable)
    }
}
