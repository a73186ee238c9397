/*
 * Value object holding a target package name, a referrer, extra query parameters and an optional
 * window token, compared and hashed by all four.
 */
package unnamed;

import android.os.IBinder;

import java.util.Map;

public final class PrewarmRequest {
  public final String targetPackageName;
  public final String referrer;
  public final Map extraQueryParams;
  public final IBinder windowToken;

  public PrewarmRequest(final String s, final String s2, final Map map, final IBinder windowToken) {
    targetPackageName = s;
    referrer = s2;
    extraQueryParams = map;
    this.windowToken = windowToken;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrewarmRequest) {
      final PrewarmRequest prewarmRequest = (PrewarmRequest) o;
      // The first three fields are compared with equals and must not be null; a null window token
      // matches only another null.
      return targetPackageName.equals(prewarmRequest.targetPackageName) && referrer.equals(prewarmRequest.referrer) && extraQueryParams.equals(prewarmRequest.extraQueryParams) && (windowToken == null ? prewarmRequest.windowToken == null : windowToken.equals(prewarmRequest.windowToken));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Folds each field in with an XOR and a 1000003 multiply, using 0 for a null token, so equal
    // requests hash alike.
    return (((((1000003 ^ targetPackageName.hashCode()) * 1000003 ^ referrer.hashCode()) * 1000003 ^ extraQueryParams.hashCode()) * 1000003 ^ (windowToken == null ? 0 : windowToken.hashCode())));
  }

  @Override
  public final String toString() {
    final String value = extraQueryParams.toString();
    // String.valueOf prints a missing token as null instead of failing.
    final String value2 = String.valueOf(windowToken);
    final StringBuilder sb = new StringBuilder("HsdpPrewarmRequest{targetAppPackageName=");
    sb.append(targetPackageName);
    sb.append(", referrer=");
    Geometry.appendFour(sb, referrer, ", extraQueryParams=", value, ", windowToken=");
    return Easing.appendTwo(value2, "}", sb);
  }
}
