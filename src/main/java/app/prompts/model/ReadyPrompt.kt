package app.prompts.model

/**
 * A prompt offered as an inspiration, with its thumbnail.
 */
interface ReadyPrompt {
    val prompt: String
    val thumbUrl: String
}
