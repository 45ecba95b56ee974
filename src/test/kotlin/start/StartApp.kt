package start

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (README): starts the app under Robolectric as a device would. The manifest's
 * Application, then the launcher activity (or the activity named by -Dstart.activity), with the main
 * looper and clock running; every activity reached is printed with its visible texts and saved as a
 * PNG under target/screens. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // A device installs the manifest's content providers at start, each attached to the
        // Application (Firebase starts from one); Robolectric does not.
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        app.packageManager.getPackageInfo(app.packageName, flags).providers?.forEach {
            runCatching {
                val provider = Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider
                provider.attachInfo(app, it)
                it.authority.split(";").forEach { authority -> ShadowContentResolver.registerProviderInternal(authority, provider) }
            }.onFailure { e -> println("Provider ${it.name} not started: $e") }
        }
        val requested = System.getProperty("start.activity").orEmpty().trim()
        var intent: Intent? = if (requested.isNotEmpty()) {
            Intent(Intent.ACTION_MAIN).setClassName(app, requested)
        } else {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
        }
        val seconds = (System.getProperty("start.seconds") ?: "20").toLong()
        File("target/screens").mkdirs()
        var screen = 0
        while (intent != null && screen < 12) {
            val name = intent.component!!.className
            val type = try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                println("$name is not in the build yet: pom.xml <out.of.build> lists the files that keep it out.")
                return
            }
            screen++
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(type as Class<Activity>, intent).setup().get()
            var next: Intent? = null
            var waited = 0L
            while (next == null && waited < seconds * 1000 && !activity.isFinishing) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                waited += 100
                next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            }
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
            report(screen, activity)
            intent = next?.takeIf { it.component != null }
        }
    }

    private fun report(screen: Int, activity: Activity) {
        val root = activity.window.decorView
        println("== Screen $screen: ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/%02d-%s.png".format(screen, activity.javaClass.simpleName))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screenshot: ${file.path}")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
