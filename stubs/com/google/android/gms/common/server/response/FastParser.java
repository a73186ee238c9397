// Stand-in for com.google.android.gms.common.server.response.FastParser (Google Play services JSON
// parser, not available here). Called members only: its checked ParseException, which
// ExceptionThrower throws with a message.
package com.google.android.gms.common.server.response;

public class FastParser {
    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }
}
