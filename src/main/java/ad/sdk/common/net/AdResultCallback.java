/*
 * Receives an asynchronous outcome: a failure code with its message, or the data.
 */
package ad.sdk.common.net;

public interface AdResultCallback<T> {
  void onFail(int errorCode, String errorMessage);

  void onSuccess(T data);
}
