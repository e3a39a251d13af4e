package eulastate;

public final class EulaState {
  /**
   * The current EULA version, set by MainActivity.onCreate from td_eula_version.
   */
  public static String eulaVersion;
  
} //class
