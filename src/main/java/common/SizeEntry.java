/*
 * An immutable holder of a width, a height and a variable flag.
 */
package common;

/**
 * A width and height, or a variable size.
 */
public final class SizeEntry {

    public final int width;
    public final int height;
    public final boolean variable;

    public SizeEntry(int width, int height, boolean variable) {
        this.width = width;
        this.height = height;
        this.variable = variable;
    }
}
