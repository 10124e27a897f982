/*
 * Static pass-throughs that let code outside FirebaseApp's package reach its token, token-listener
 * and uid methods. Each method forwards its arguments to the given app and returns whatever the
 * app returns, keeping no state of its own.
 */
package com.google.firebase.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.GetTokenResult;

/**
 * Helper class for accessing hidden methods in {@link FirebaseApp}.
 */
@KeepForSdk
public class FirebaseAppHelper {

  /** Calls {@link FirebaseApp#getToken}. */
  @KeepForSdk
  public static Task<GetTokenResult> getToken(FirebaseApp app, boolean forceRefresh) {
    // The refresh flag is passed through unchanged, so this helper adds no caching or retry of its
    // own.
    return app.getToken(forceRefresh);
  }

  /** Calls {@link FirebaseApp#addIdTokenListener}. */
  @KeepForSdk
  public static void addIdTokenListener(FirebaseApp app, FirebaseApp.IdTokenListener listener) {
    app.addIdTokenListener(listener);
  }

  /** Calls {@link FirebaseApp#removeIdTokenListener}. */
  @KeepForSdk
  public static void removeIdTokenListener(
      FirebaseApp app, FirebaseApp.IdTokenListener listener) {
    app.removeIdTokenListener(listener);
  }

  /** Calls {@link FirebaseApp#getUid}. */
  @KeepForSdk
  public static String getUid(FirebaseApp app) throws FirebaseApiNotAvailableException {
    // The checked FirebaseApiNotAvailableException from the app reaches the caller unchanged.
    return app.getUid();
  }
}
