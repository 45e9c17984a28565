/*
 * Extracts one parameter value from URL-like strings for logging and later use. filterNpnCode
 * prefers the text after "npn=" and falls back to the text after "i_code=". filterMdiv keeps the
 * tail starting at "bt". Both log their input under the "filter" tag and return the input
 * unchanged when no marker is found.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import timber.log.Timber;

public final class UrlParamFilter {

  public static final UrlParamFilter INSTANCE = new UrlParamFilter();

  public final String filterNpnCode(String npnCode) {
    Intrinsics.checkNotNullParameter(npnCode, "npnCode");
    String key = "filter";
    Timber.Tree tree = Timber.tag(key);
    String format = "filter npn = %s";
    tree.d(format, npnCode);
    String f2Start = "npn=";
    String f2End = "&n=";
    String f2Exception = "i_code=";
    // The contains check is case-sensitive (ignoreCase false). Only the first "npn=" counts, and
    // the value runs up to the next "&n=" or to the end. For example, "npn=ab12&n=3" gives
    // startIndex 4 and endIndex 8, so the result is "ab12".
    if (npnCode.length() > 0 && StringsKt.contains(npnCode, f2Start, false)) {
      int startIndex = npnCode.indexOf(f2Start) + f2Start.length();
      int endIndex = npnCode.indexOf(f2End, startIndex);
      String result = npnCode.substring(startIndex, endIndex < 0 ? npnCode.length() : endIndex);
      Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      return result;
    } else if (npnCode.length() > 0 && StringsKt.contains(npnCode, f2Exception, false)) {
      String result =
          npnCode.substring(npnCode.indexOf(f2Exception) + f2Exception.length(),
              npnCode.length());
      Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      return result;
    }
    return npnCode;
  }

  public final String filterMdiv(String mdiv) {
    Intrinsics.checkNotNullParameter(mdiv, "mdiv");
    Timber.tag("filter").d("filter mdiv = %s", mdiv);
    // The "bt" marker is kept in the result, so "xxbt12" gives "bt12".
    if (mdiv.length() > 0 && StringsKt.contains(mdiv, "bt", false)) {
      String result = mdiv.substring(mdiv.indexOf("bt"), mdiv.length());
      Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      return result;
    }
    return mdiv;
  }
}
