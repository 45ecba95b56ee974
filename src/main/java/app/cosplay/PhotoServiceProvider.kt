/*
 * Lazily builds a single PhotoService over Retrofit, Gson and an OkHttp client that adds one fixed
 * header to every request. Unlike the cosplay service, its base URL is worked out from the
 * CosplayModule application when the service is built.
 */
package app.cosplay

import ads.UrlHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.cosplay.CosplayModule
import org.greenrobot.cosplay.api.PhotoService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PhotoServiceProvider {

    private val serviceLazy = lazy { PhotoServiceFactory.create() }

    val photoService: PhotoService
        get() = serviceLazy.value

    private object PhotoServiceFactory {

        private class PhotoHeaderInterceptor : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                val builder = original.newBuilder()
                    .header(ym.b_2.a(-195677108364L), ym.b_2.a(-238626781324L))
                val request = builder.build()
                return chain.proceed(request)
            }
        }

        fun create(): PhotoService {
            val builder = OkHttpClient.Builder()
                .addInterceptor(PhotoHeaderInterceptor())
            // This runs on the first read of photoService, so CosplayModule must already have an
            // instance by then. The URL is read only once, and later changes are not picked up.
            val baseUrl = UrlHelper.resolveBaseUrl(CosplayModule.requireInstance().application)
            val okHttpClient = builder.build()
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()

            return retrofit.create(PhotoService::class.java)
        }
    }
}
