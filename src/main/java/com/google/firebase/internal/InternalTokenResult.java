/*
 * Wraps a single nullable token string. Equality, hash code and string form are all derived from
 * that one field, so two results with the same token, or both with null, compare equal and hash
 * alike.
 */
package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;

/**
 * Result for {@link InternalTokenProvider#getAccessToken}.
 */
@KeepForSdk
public class InternalTokenResult {
  @Nullable private String token;

  @KeepForSdk
  public InternalTokenResult(@Nullable String token) {
    this.token = token;
  }

  /** Returns the current Firebase Auth Token. */
  @Nullable
  @KeepForSdk
  public String getToken() {
    return token;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(token);
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(obj instanceof InternalTokenResult)) {
      return false;
    }
    InternalTokenResult that = (InternalTokenResult) obj;
    return Objects.equal(this.token, that.token);
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this).add("token", token).toString();
  }
}
