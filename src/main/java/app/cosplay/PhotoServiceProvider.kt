package app.cosplay

import ads.UrlHelper
import net.jalvovia.d0_2
import net.jalvovia.w_2
import net.jalvovia.z_2
import org.greenrobot.cosplay.CosplayModule
import org.greenrobot.cosplay.api.PhotoService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PhotoServiceProvider {

    /**
     * Deferred so CosplayModule.requireInstance() runs only on first use of photoService, once the
     * module is configured.
     */
    private val serviceLazy = lazy { PhotoServiceFactory.create() }

    val photoService: PhotoService
        get() = serviceLazy.value

    private object PhotoServiceFactory {

        private class PhotoHeaderInterceptor : w_2 {

            override fun intercept(chain: w_2.a_2): d0_2 {
                val original = chain.request()
                val builder = original.i()
                    .g(ym.b_2.a(-195677108364L), ym.b_2.a(-238626781324L))
                val request = builder.b()
                return chain.a(request)
            }
        }

        fun create(): PhotoService {
            val builder = z_2.a_2()
                .a(PhotoHeaderInterceptor())
            // Resolved once, when the service is first created; the cached service keeps this URL
            // for the process lifetime.
            val baseUrl = UrlHelper.resolveBaseUrl(CosplayModule.requireInstance().application)
            val okHttpClient = builder.b()
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()

            return retrofit.create(PhotoService::class.java)
        }
    }
}
