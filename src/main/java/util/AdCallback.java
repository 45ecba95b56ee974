package util;

/**
 * Hands one value to a callback. The ad and subscription modules pass their consumers (init
 * listeners, consent consumers, debug hooks, results) as this type.
 */
public interface AdCallback<T> {
    void accept(T value);
}
