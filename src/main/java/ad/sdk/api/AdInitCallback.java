/*
 * Reports how an init ended: success, or failure with a code and a message.
 */
package ad.sdk.api;

public interface AdInitCallback {
  void onInitSuccess();

  void onInitFailed(int code, String msg);
}
