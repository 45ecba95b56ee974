package bus

/**
 * The outcome of a server run, as its push message tells it: the run's app and input id, its status
 * ("success" or another), the result zip's url and the server's message.
 */
class RunResult(
    private val app: String?,
    private val inputId: String?,
    private val status: String?,
    private val url: String?,
    private val message: String?
) {
    fun app(): String? = app

    fun inputId(): String? = inputId

    fun status(): String? = status

    fun url(): String? = url

    fun message(): String? = message

    override fun toString(): String = "RunResult(app=$app, inputId=$inputId, status=$status, url=$url, message=$message)"
}
