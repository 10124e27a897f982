package com.google.firebase.internal.api;

import android.support.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.FirebaseException;

/**
 * Indicates that the user must be signed in to make this API call.
 *
 * @hide
 */
@KeepForSdk
public class FirebaseNoSignedInUserException extends FirebaseException {
  /**
   * The message must be non-null and is handed unchanged to FirebaseException.
   */
  @KeepForSdk
  public FirebaseNoSignedInUserException(@NonNull String message) {
    super(message);
  }
}
