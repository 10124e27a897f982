/*
 * Stand-in for an outside library's start hook (stubs/): the splash calls it once; it does
 * nothing here.
 */
package batch441.test.com.myapplication;

import android.app.Activity;
import android.app.Application;

public class MyCodes {
    public static void start(Activity activity, Application application) {
    }
}
