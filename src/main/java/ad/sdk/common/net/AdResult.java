/*
 * An immutable holder of a numeric code, a message and a typed data payload.
 */
package ad.sdk.common.net;

/**
 * The server's answer.
 */
public final class AdResult<T> {
  public final int code;
  public final String message;
  public final T data;

  public AdResult(int code, String message, T data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }
}
