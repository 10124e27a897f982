/*
 * Writes messages prefixed with a method name under a tag. Only e and i produce output; d and end
 * have empty bodies.
 */
package net.talroren.chipsopofak;

import android.util.Log;

public class MethodLogger {

    private long startTime;
    private String tag;
    private String methodName;

    public void e(String message) {
        Log.e(tag, methodName + " " + message);
    }

    public void i(String message) {
        Log.i(tag, methodName + " " + message);
    }

    public void d(String message) {
    }

    public void end() {
    }


}
