package config

/**
 * The one setting that points every API client at the server replacement (stubs/server) on this
 * machine: the system property `app.server`. Runs and tests set it; the clients use it in place of
 * the hosts the code hides.
 */
object ServerSetting {
    const val PROPERTY = "app.server"

    val baseUrl: String
        get() = System.getProperty(PROPERTY, "http://127.0.0.1:8080/").let { if (it.endsWith("/")) it else "$it/" }
}
