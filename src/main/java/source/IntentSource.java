package source;

/**
 * Where an Intent came from; {@link app.intent.result.IntentHolder} pairs one with its Intent.
 */
public interface IntentSource {
}
