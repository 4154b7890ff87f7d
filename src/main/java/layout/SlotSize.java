/*
 * An immutable slot size. SizeRequest compares slots to VARIABLE by identity, so only that
 * instance counts as variable.
 */
package layout;

/**
 * The size of a slot, or {@link #VARIABLE}.
 */
public final class SlotSize {

    /**
     * A slot whose size is not fixed.
     */
    public static final SlotSize VARIABLE = new SlotSize(-3, 0);

    public final int width;
    public final int height;

    public SlotSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
