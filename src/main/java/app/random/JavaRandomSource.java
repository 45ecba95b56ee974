/*
 * Serves each RandomSource draw from the java.util.Random that a subclass returns, calling
 * getRandom anew on every draw.
 */
package app.random;

import java.util.Random;

abstract public class JavaRandomSource extends RandomSource {
    @Override
    public int nextMaskedInt(int maxValue) {
        return RandomMath.mask(getRandom().nextInt(), maxValue);
    }
    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
    @Override
    public int nextIntBounded(int bound) {
        // Random.nextInt(bound) returns 0 to bound minus 1 and throws IllegalArgumentException
        // when bound is zero or negative.
        return getRandom().nextInt(bound);
    }
    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }

    abstract public Random getRandom();
}
