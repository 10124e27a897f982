/*
 * Holds string key names for app-wide flags and values. The fields are static but not final, so
 * they are not compile-time constants and can be reassigned at runtime.
 */
package net.talroren.chipsopofak;

public class SharedKeys {

    private static final String TAG = "SharedKeys";

    //general
    public static String DATABASE_VERSION = "Database_version";
    public static String SHOW_SPLASH_ADS = "show_splash_ads";
    public static String IS_APP_INSTALLED = "is_app_installed";
    public static String IS_SOUND_PLAYING = "is_sound_playing";
    public static String SHARE_PERMISSION = "share_permission";
    public static String SHOW_RATE_DIALOG = "show_rate_dialog";
}
