package mapping;

public final class VibrationPatternMapper {
  /**
   * Alert levels 2, 3 and 4 give the pattern indices 1, 2 and 3; any other level gives an index
   * outside 1 to 3.
   */
  public static int toIndex(final int alertLevel) { return alertLevel - 1; }
  
} //class
