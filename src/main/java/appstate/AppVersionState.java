package appstate;

public final class AppVersionState {
  /**
   * The package's versionName, set by MainActivity.onCreate.
   */
  public static String appVersion;
  
  /**
   * Set when the EULA is accepted, so that help shows once at the next startup dialog.
   */
  public static boolean helpPending;
  
} //class
