package network

import com.zendario.imageeditor.bb.api.DallEApiService
import com.zendario.imageeditor.bb.api.PromptApiService
import android.os.Handler
import android.os.Looper
import config.ServerSetting
import okhttp3.OkHttpClient
import org.greenrobot.selfportrait.remote.PortraitAIApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit client, pointed at [ServerSetting.baseUrl]; each backend's service comes
 * from it.
 */
object ApiClient {

    private val okHttpClient = OkHttpClient()
    private var retrofit: Retrofit? = null

    /**
     * Built again when the setting points elsewhere, so every call goes where the setting says.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = ServerSetting.baseUrl
        retrofit?.takeIf { it.baseUrl().toString() == baseUrl }?.let { return it }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            // Callbacks of enqueued calls on the main thread, as Retrofit does on Android (on a
            // plain JVM host it would call them on OkHttp's worker thread).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    /** The portrait maker's service. */
    fun service(): PortraitAIApiService = retrofit().create(PortraitAIApiService::class.java)

    fun getGptWrapperService(): GptWrapperService = retrofit().create(GptWrapperService::class.java)

    /** The image creator's image API. */
    fun getService(): DallEApiService = retrofit().create(DallEApiService::class.java)

    /** The image creator's ready-prompt lists. */
    fun promptApiService(): PromptApiService = retrofit().create(PromptApiService::class.java)
}
