/*
 * Stand-in for the sign-in SDK's base exception (stubs/).
 */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
