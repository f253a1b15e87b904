/*
 * Returns the one shared ad service, so every caller sees the same initialization state.
 */
package ad.sdk.factory;

import ad.sdk.api.AdApi;
import ad.sdk.impl.AdApiImpl;

public final class AdApiProvider {
  public static AdApi getApi() {
    return AdApiImpl.getInstance();
  }
}
