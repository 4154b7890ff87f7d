/*
 * Lists the XML attributes read for MaterialDialogPreference; the only one is the entries array.
 */
package attrs;

/**
 * Attributes MaterialDialogPreference reads from its XML; index 0 is the entries array.
 */
public final class StyleAttrs {

    public static final int[] attrs = {android.R.attr.entries};
}
