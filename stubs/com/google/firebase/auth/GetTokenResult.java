/*
 * Stand-in for the sign-in SDK's token result (stubs/): with nobody signed in, none is ever made.
 */
package com.google.firebase.auth;

public class GetTokenResult {
}
