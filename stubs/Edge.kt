// Stand-in for the FeatureHub Edge server and the SDK's network client.
package stub

import com.fasterxml.jackson.core.type.TypeReference
import io.featurehub.client.*
import io.featurehub.sse.model.FeatureState
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.function.Supplier

/** Found by the SDK through META-INF/services; the features come from -Dqol.features. */
class EdgeClientFactory : FeatureHubClientFactory {
    override fun createEdgeService(config: FeatureHubConfig, store: FeatureStore) = Supplier<EdgeService> {
        object : EdgeService {
            override fun contextChange(header: String?, sha: String?): CompletableFuture<Readyness> {
                return try {
                    // This reads the features from a local JSON file on each context change,
                    // instead of fetching them from an Edge server.
                    val file = File(System.getProperty("qol.features", "stubs/features.json"))
                    store.notify(store.jsonObjectMapper.readValue(file, object : TypeReference<List<FeatureState>>() {}))
                    CompletableFuture.completedFuture(Readyness.Ready)
                } catch (e: Exception) {
                    CompletableFuture.failedFuture(e)
                }
            }
            override fun isClientEvaluation() = false
            override fun close() {}
            override fun getConfig() = config
            override fun isRequiresReplacementOnHeaderChange() = false
            override fun poll() {}
        }
    }
}
