/*
 * Static string helpers named after Kotlin standard-library functions. Each one checks its
 * arguments with Kotlin's null-check intrinsics, which throw on null.
 */
package text;

import kotlin.jvm.internal.Intrinsics;

public class StringUtilsKt extends ContextBase {

    // substringAfterLast(String) with '.' as delimiter
    public static String substringAfterLast(String substring) {
        Intrinsics.checkNotNullParameter(substring, "<this>");
        Intrinsics.checkNotNullParameter(substring, "missingDelimiterValue");
        // Searches backwards from the last index for the final '.'. For example, "a.b.c" gives
        // "c", "a." gives an empty result, and a string with no '.' is returned unchanged.
        int lastIndexOf = substring.lastIndexOf('.', lastIndex(substring));
        if (lastIndexOf != -1) {
            substring = substring.substring(lastIndexOf + 1, substring.length());
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return substring;
    }

    // lastIndex(CharSequence)
    public static final int lastIndex(CharSequence lastIndex) {
        Intrinsics.checkNotNullParameter(lastIndex, "<this>");
        return lastIndex.length() - 1;
    }

    // start index defaults to 0 when bit 2 of the mask is set
    public static int indexOfChar$default(CharSequence indexOf, char c, int i, int mask) {
        // Mask 2 ignores i and searches from index 0. The cast requires a String, so any other
        // CharSequence throws ClassCastException.
        int startIndex = (mask & 2) != 0 ? 0 : i;
        return ((String) indexOf).indexOf(c, startIndex);
    }
}
