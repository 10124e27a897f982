/*
 * Stand-in for the sign-in SDK's exception for a missing API (stubs/).
 */
package com.google.firebase;

public class FirebaseApiNotAvailableException extends FirebaseException {
    public FirebaseApiNotAvailableException(String message) {
        super(message);
    }
}
