package app.cosplay

import net.jalvovia.d0_2
import net.jalvovia.w_2
import net.jalvovia.z_2
import org.greenrobot.cosplay.api.CosplayService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CosplayServiceProvider {

    /**
     * Built on first access to cosplayService and reused afterwards; lazy's default synchronized
     * mode makes concurrent first calls share one instance.
     */
    private val serviceLazy = lazy { CosplayServiceFactory.create() }

    val cosplayService: CosplayService
        get() = serviceLazy.value

    private object CosplayServiceFactory {

        private class CosplayHeaderInterceptor : w_2 {

            override fun intercept(chain: w_2.a_2): d0_2 {
                val original = chain.request()
                // The same value pair is applied to every request sent through this client.
                val builder = original.i()
                    .g(ym.b_2.a(-431900309644L), ym.b_2.a(-483439917196L))
                val request = builder.b()
                return chain.a(request)
            }
        }

        fun create(): CosplayService {
            val builder = z_2.a_2()
                .a(CosplayHeaderInterceptor())
            val okHttpClient = builder.b()
            // The base URL is fixed here, unlike PhotoServiceProvider, which resolves it from the
            // application.
            val retrofit = Retrofit.Builder()
                .baseUrl(ym.b_2.a(-62533122188L))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
            return retrofit.create(CosplayService::class.java)
        }
    }
}
