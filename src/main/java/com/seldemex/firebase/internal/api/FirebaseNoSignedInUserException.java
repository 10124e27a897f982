package com.seldemex.firebase.internal.api;

import android.support.annotation.NonNull;

import com.seldemex.android.gms.common.annotation.KeepForSdk;
import com.seldemex.firebase.FirebaseException;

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
