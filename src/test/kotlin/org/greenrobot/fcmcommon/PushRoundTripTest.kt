/*
 * Drives a push round trip against a local AppServer started fresh for each test. Each test
 * uploads a photo through the pre_upload URL and posts a run that carries the Firebase token and
 * the package name. It then waits on a feature's LiveData bus until the push, handed by FcmCommon
 * to the registered handler, sets a new value there. The server's base URL goes into the
 * ServerSetting.PROPERTY system property before each test and is cleared after it. awaitValue
 * compares against the value the bus held before, because the buses keep their last result across
 * tests, and both waits step the main looper while they poll.
 */
package org.greenrobot.fcmcommon

import android.app.Application
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import app.painting.FcmMessageHandler
import app.painting.ResultBus
import app.sellelix.MessageReceiver
import bus.RunResultBus
import com.google.firebase.provider.FirebaseInitProvider
import config.ServerSetting
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import push.PortraitMessageHandler
import app.download.RemoteZipUtil
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.greenrobot.selfportrait.SelfPortraitModule
import org.greenrobot.selfportrait.remote.model.RunRequest
import java.util.concurrent.Executors
import server.AppServer
import server.Images
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import javax.imageio.ImageIO

/**
 * A feature-shaped round trip through the server replacement: upload a photo, run, the push arrives
 * through FcmCommon at the registered handler, the result zip downloads and unpacks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushRoundTripTest {
    private lateinit var server: AppServer
    /**
     * One client for the test's own raw calls: pre_upload, the photo PUT, the run and the zip
     * download.
     */
    private val http = OkHttpClient()
    /**
     * A getter, so each use reads the application Robolectric made for the running test.
     */
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Port 0 asks for any free port; baseUrl() reports the address that was actually bound.
        server = AppServer.start(0)
        // Set before the test body, so the base URL read from ServerSetting in uploadAndRun can
        // name this server.
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl())
        // Firebase starts from its manifest provider, which a device installs and Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared so a later test does not pick up a port that is no longer listening.
        System.clearProperty(ServerSetting.PROPERTY)
    }

    @Test
    fun paintingResultArrivesByPushAndDownloads() {
        // The same token goes into the run body, so the server can address its push to this
        // process.
        val token = FcmCommon.getToken(context)
        assertNotNull("Firebase hands the token to the app's messaging service at start", token)
        FcmCommon.registerHandler(FcmMessageHandler())
        // Fetched before the run, so the LiveData already exists when the push lands.
        val results = ResultBus.getResults()

        val inputId = uploadAndRun(JSONObject().put("app", "artMe").put("style_id", "goeritz"))

        // Waits up to 10 seconds for a result object other than the one the bus held before.
        val result = awaitValue(results)
        assertEquals("success", result.result)
        assertEquals(inputId, result.inputId)
        // Expects one entry, 00001.jpg, at the 120x90 size of the uploaded photo; a different name
        // or size fails here.
        ZipInputStream(download(result.downloadUrl!!).inputStream()).use {
            assertEquals("00001.jpg", it.nextEntry!!.name)
            val painted = ImageIO.read(it)
            assertEquals(120, painted.width)
            assertEquals(90, painted.height)
        }
        // Asked again (a screen back from Share), the feed does not replay the old result.
        val again = ResultBus.getResults()
        // The observer makes the LiveData active before the looper is drained, so a replayed value
        // would show up.
        again.observeForever { }
        ShadowLooper.idleMainLooper()
        assertNull(again.value)
    }

    @Test
    fun portraitRoundTripThroughItsClientWhileEachHandlerTakesItsOwnApp() {
        // Both handlers stay registered together; the assertions below expect each bus to get only
        // the push for its own app.
        FcmCommon.registerHandler(MessageReceiver())
        FcmCommon.registerHandler(PortraitMessageHandler())
        // The portrait module's background work runs on its own single thread during this test.
        SelfPortraitModule.executor = Executors.newSingleThreadExecutor()
        val cartoons = app.sellelix.ResultBus.getLiveResult()
        val portraits = RunResultBus.results()
        // The cartoon run goes first, so two pushes for different apps are pending at the same
        // time.
        val cartoonInput = uploadAndRun(JSONObject().put("app", "cartoonizer"))

        // The portrait maker's own calls, as EffectFragment makes them.
        val api = ApiClient.service()
        // The first handpaint destination supplies the imgId for the run request below.
        val destination = runBlocking { api.getDestinations("handpaint") }.body()!!.first()
        val params = runBlocking { api.getUploadPrams() }.body()!!
        val photo = Images.jpeg(Images.drawn("face", 120, 90))
        runBlocking { api.s3Upload("image/*", params.url, photo.toRequestBody("application/octet".toMediaType())) }
        // Positional arguments: the input id is passed twice, and three optional fields are null.
        val request = RunRequest("portraitstylizer", params.inputId, FcmCommon.getToken(context)!!, context.packageName,
            "mix", params.inputId, null, null, null, destination.imgId, "handpaint")
        runBlocking { api.runEffect(request) }

        // The cartoon bus must get the cartoon input id and not the portrait's.
        assertEquals(cartoonInput, awaitValue(cartoons).inputId)
        val portrait = awaitValue(portraits)
        assertEquals(params.inputId, portrait.inputId())
        assertEquals("success", portrait.status())
        var unpacked: Boolean? = null
        RemoteZipUtil.downloadFile(context, portrait.url()!!) { unpacked = it }
        // The download reports through a callback posted to the main looper, so the loop sleeps in
        // real time and steps the looper for up to 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (unpacked == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertEquals(true, unpacked)
        // The unpacked result is expected to hold 12 files.
        assertEquals(12, RemoteZipUtil.listOutputFiles(context)!!.size)
    }

    /** pre_upload, the PUT of a photo and the run, as the features send them; returns the input id. */
    private fun uploadAndRun(run: JSONObject): String {
        // The pre_upload reply gives the PUT url and the input_id used for the rest of the run.
        val upload = JSONObject(call(Request.Builder().url(ServerSetting.baseUrl + "api/pre_upload").build()))
        val photo = Images.jpeg(Images.drawn("face", 120, 90))
        call(Request.Builder().url(upload.getString("url")).put(photo.toRequestBody("image/*".toMediaType())).build())
        // The caller sets app and any style; this adds the id, the token and the package name.
        run.put("input_id", upload.getString("input_id")).put("registration_token", FcmCommon.getToken(context))
            .put("notification_sender", context.packageName)
        call(Request.Builder().url(ServerSetting.baseUrl + "api/run")
            .post(run.toString().toRequestBody("application/json".toMediaType())).build())
        return upload.getString("input_id")
    }

    /**
     * No status check: the zip assertions in the caller fail instead if the body is wrong.
     */
    private fun download(url: String): ByteArray = http.newCall(Request.Builder().url(url).build()).execute().body!!.bytes()

    /**
     * Fails the test on any status other than 200; use closes the response after the body is read.
     */
    private fun call(request: Request): String = http.newCall(request).execute().use {
        assertEquals(200, it.code)
        it.body!!.string()
    }

    /** The next value [data] takes (a feature's bus keeps the last result of an earlier test). */
    private fun <T> awaitValue(data: LiveData<T>): T {
        data.observeForever { }
        val before = data.value
        val end = System.currentTimeMillis() + 10_000
        // Compares by identity, so a new object counts even when it equals the old one, and null
        // keeps the loop waiting.
        while ((data.value == null || data.value === before) && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        // A missing value and a value still identical to the old one both end in this
        // AssertionError.
        return data.value.takeIf { it !== before } ?: throw AssertionError("no push arrived")
    }
}
