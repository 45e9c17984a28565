/*
 * Pulls the status, otpId and requestToken query parameters out of a URI into an immutable result,
 * with status defaulting to -1 and the strings to null when absent.
 */
package app.otp;

import android.net.Uri;

public final class OtpUriParser {

  public static final OtpUriResult parseOtpUri(Uri uri) {
    int status = -1;
    String requestToken = null;
    String otpId = null;

    // A null query, or a part with no '=', throws inside this block and ends the loop early,
    // keeping whatever was read before it.
    try {
      String[] parts = uri.getQuery().split("&");

      int c = parts.length;
      for (int i = 0; i < c; i++) {
        String part = parts[i];
        int indexOf = part.indexOf("=");

        String value;
        // For "status=" indexOf is 6, so key is "status"; the post-increment makes indexOf 7,
        // equal to the length, so value stays null.
        String key = part.substring(0, indexOf++);
        if (part.length() <= indexOf) {
          value = null;
        } else {
          value = part.substring(indexOf);
        }

        if (key == null) {
          continue;
        } else if (key.equals("status")) {
          try {
            // A null or non-numeric value, as from "status=", falls back to -1.
            status = Integer.parseInt(value);
          } catch (Throwable t) {
            status = -1;
          }
        } else if (key.equals("otpId")) {
          otpId = value;
        } else if (key.equals("requestToken")) {
          requestToken = value;
        }
      }
    } catch (Throwable ignored) {
      // parsing stopped early: a status of 0 without a requestToken does not count
      if (requestToken == null && status == 0) {
        status = -1;
      }
    }

    return new OtpUriResult(status, requestToken, otpId);
  }

  public static final class OtpUriResult {

    public final int status;
    public final String requestToken;
    public final String otpId;

    public OtpUriResult(int status, String requestToken, String otpId) {
      this.status = status;
      this.requestToken = requestToken;
      this.otpId = otpId;
    }
  }

}
