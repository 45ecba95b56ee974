/*
 * Builds one Retrofit-backed CosplayService on first use and hands out that same instance
 * afterwards. Requests go through an OkHttp client whose interceptor adds a fixed header to each
 * call, and response bodies are parsed with Gson.
 */
package app.cosplay

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.cosplay.api.CosplayService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CosplayServiceProvider {

    /**
     * Kotlin's lazy is synchronized by default, so even concurrent first reads create only one
     * client and service.
     */
    private val serviceLazy = lazy { CosplayServiceFactory.create() }

    val cosplayService: CosplayService
        get() = serviceLazy.value

    private object CosplayServiceFactory {

        private class CosplayHeaderInterceptor : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                val builder = original.newBuilder()
                    .header(ym.b_2.a(-431900309644L), ym.b_2.a(-483439917196L))
                val request = builder.build()
                return chain.proceed(request)
            }
        }

        fun create(): CosplayService {
            val builder = OkHttpClient.Builder()
                .addInterceptor(CosplayHeaderInterceptor())
            val okHttpClient = builder.build()
            val retrofit = Retrofit.Builder()
                .baseUrl(ym.b_2.a(-62533122188L))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
            return retrofit.create(CosplayService::class.java)
        }
    }
}
