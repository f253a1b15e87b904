/*
 * Sends the package name and app key, form-encoded, as the body of a request to the URL from
 * AdHostConfig, and turns the JSON reply into an AdResult. Exactly one callback fires, and it runs
 * on the new worker thread, not on the caller's.
 */
package ad.sdk.impl;

import ad.sdk.common.net.AdResult;
import ad.sdk.common.net.AdResultCallback;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Asks the verification server, on a thread of its own, whether the app key belongs to the package.
 */
final class AdVerifier {
  static void verify(String packageName, String appKey, AdResultCallback<AdResult<Object>> callback) {
    new Thread(() -> {
      AdResult<Object> result;
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(AdHostConfig.getVerifyUrl()).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
          // URLEncoder throws NullPointerException on a null name or key; inside the thread this
          // ends in onFail with code 1000.
          out.write(("packageName=" + URLEncoder.encode(packageName, "UTF-8")
              + "&appKey=" + URLEncoder.encode(appKey, "UTF-8")).getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
          // The \A delimiter makes next() return the whole body as one token; an empty body throws
          // NoSuchElementException, which is also reported as 1000.
          JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
          // getInt needs a code field; a missing message gives an empty string and a missing data
          // gives null.
          result = new AdResult<>(answer.getInt("code"), answer.optString("message"), answer.opt("data"));
        }
      } catch (Exception e) {
        // 1000: no connection or no readable answer
        callback.onFail(1000, String.valueOf(e));
        return;
      }
      // The JSON code decides the outcome, so a body code of 403 fails with the server's message.
      // An HTTP error status instead throws from getInputStream and is reported as 1000.
      if (result.code == 200) {
        callback.onSuccess(result);
      } else {
        callback.onFail(result.code, result.message);
      }
    }).start();
  }
}
