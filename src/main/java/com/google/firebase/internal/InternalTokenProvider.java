package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

/**
 * Interface for an internal auth API to be defined in and consumed from Firebase's core SDK.
 *
 * @hide
 */
@KeepForSdk
public interface InternalTokenProvider {
  /**
   * Asynchronously provides a Firebase access token.
   *
   * @param forceRefresh When true, will create a new token, when false it may provide a cached
   *     token.
   * @return A task capable of providing a token
   */
  @KeepForSdk
  Task<GetTokenResult> getAccessToken(boolean forceRefresh);

  /**
   * Provides the uid of the currently signed in user, or null if there isn't any user signed in.
   */
  @Nullable
  @KeepForSdk
  String getUid();
}
