/*
 * Tokenizes text with Unicode-aware patterns and hashes single words.
 */
package common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits text into words and hashes them.
 */
public final class WordUtils {

    private static final Pattern WORDS = Pattern.compile("[\\p{L}\\p{N}]+");
    /**
     * The second alternative matches exactly one character that is neither a letter, a digit nor
     * whitespace.
     */
    private static final Pattern WORDS_AND_PUNCTUATION = Pattern.compile("[\\p{L}\\p{N}]+|[^\\p{L}\\p{N}\\s]");

    private WordUtils() {
    }

    /**
     * Splits the line into runs of letters and digits; spacing and, unless keepPunctuation is
     * set, punctuation are dropped. With keepPunctuation each punctuation mark is a piece of its
     * own.
     */
    public static String[] tokenize(String line, boolean keepPunctuation) {
        Matcher matcher = (keepPunctuation ? WORDS_AND_PUNCTUATION : WORDS).matcher(line);
        List<String> pieces = new ArrayList<>();
        // For example, "Hi, there!" gives [Hi, there], or [Hi, ",", there, "!"] with
        // keepPunctuation; an empty line gives an empty array.
        while (matcher.find()) {
            pieces.add(matcher.group());
        }
        return pieces.toArray(new String[0]);
    }

    public static int wordHash(String word) {
        // Equal words always hash alike, but different words may collide.
        return word.hashCode();
    }
}
