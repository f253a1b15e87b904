/*
 * Callbacks for ad events, with a sub-interface that adds the events of a rewarded ad.
 */
package ad.sdk.api;

public interface AdCallback {
  void onError(int code, String msg);

  void onSuccess();

  void onClick();

  void onClosed();

  interface AdRewardCallback extends AdCallback {
    void onStart();

    void onReward();

    void onVerify(Boolean isSuccess);
  }
}
