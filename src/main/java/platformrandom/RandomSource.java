package platformrandom;

import java.util.Random;

/**
 * Supplies the random number generator to use.
 */
public abstract class RandomSource {
  public abstract Random getRandom();
  
} //class
