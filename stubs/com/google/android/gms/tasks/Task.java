/*
 * Stand-in for the SDK's asynchronous Task (stubs/): an already finished task that holds the
 * exception it failed with.
 */
package com.google.android.gms.tasks;

public class Task<T> {
    private final Exception exception;

    private Task(Exception exception) {
        this.exception = exception;
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(exception);
    }

    public Exception getException() {
        return exception;
    }
}
