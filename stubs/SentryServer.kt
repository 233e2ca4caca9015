// Stand-in for the Sentry server: prints each envelope the SDK sends and keeps it.
package stub

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

object SentryServer {
    val envelopes = CopyOnWriteArrayList<String>()

    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/") { exchange ->
            // The SDK gzips each body.
            val envelope = GZIPInputStream(exchange.requestBody).readAllBytes().decodeToString()
            envelopes += envelope
            println("Sentry server got envelope:\n$envelope")
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
}
