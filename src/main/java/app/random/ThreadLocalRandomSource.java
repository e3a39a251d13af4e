package app.random;

import platformrandom.RandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * [RandomSource] implementation that delegates to Java's [ThreadLocalRandom].
 */
public final class ThreadLocalRandomSource extends RandomSource {
  @Override
  public final Random getRandom() {
    // Looked up on every call, so each calling thread gets its own generator.
    return ThreadLocalRandom.current();
  }
}
