package app.config;

import ke.l_2;

import re.p_2;

import vg.a_2;

public final class UrlParamFilter {

  public static final UrlParamFilter INSTANCE = new UrlParamFilter();

  /**
   * The npn= marker is checked before i_code=, so input holding both takes the npn= path; empty
   * input skips both and comes back unchanged.
   */
  public final String filterNpnCode(String npnCode) {
    l_2.e(npnCode, "npnCode");
    String key = "filter";
    a_2.c_2 tree = a_2.a.q(key);
    String format = "filter npn = %s";
    tree.a(format, npnCode);
    String f2Start = "npn=";
    String f2End = "&n=";
    String f2Exception = "i_code=";
    if (npnCode.length() > 0 && p_2.G(npnCode, f2Start, false, 2, null)) {
      // Adding the marker length leaves "npn=" itself out of the result.
      int startIndex = p_2.P(npnCode, f2Start, 0, false, 6, null) + f2Start.length();
      String result = npnCode.substring(startIndex, p_2.P(npnCode, f2End, 0, false, 6, null));
      l_2.d(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      return result;
    } else if (npnCode.length() > 0 && p_2.G(npnCode, f2Exception, false, 2, null)) {
      String result =
          npnCode.substring(p_2.P(npnCode, f2Exception, 0, false, 6, null) + f2Exception.length(),
              npnCode.length());
      l_2.d(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      return result;
    }
    return npnCode;
  }

  public final String filterMdiv(String mdiv) {
    l_2.e(mdiv, "mdiv");
    a_2.a.q("filter").a("filter mdiv = %s", mdiv);
    // Unlike filterNpnCode, the kept text starts at "bt" and includes it.
    if (mdiv.length() > 0 && p_2.G(mdiv, "bt", false, 2, null)) {
      String result = mdiv.substring(p_2.U(mdiv, "bt", 0, false, 6, null), mdiv.length());
      l_2.d(result, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      return result;
    }
    return mdiv;
  }
}
