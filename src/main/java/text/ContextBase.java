/*
 * Empty base class with no members; StringUtilsKt extends it and adds only static helpers.
 */
package text;

public class ContextBase {
}
