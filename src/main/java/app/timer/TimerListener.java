/*
 * Declares a single callback that receives a remaining-time value in milliseconds.
 */
package app.timer;

public interface TimerListener {
    void onTick(long remainingMillis);
}
