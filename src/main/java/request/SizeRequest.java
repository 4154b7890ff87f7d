/*
 * Reduces a list of slot sizes to one requested size.
 */
package request;

import android.content.Context;

import layout.SlotSize;

/**
 * A request for one of the given slot sizes. It is variable when any slot is
 * {@link SlotSize#VARIABLE}; otherwise it has the first slot's size.
 */
public final class SizeRequest {

    public final int width;
    public final int height;
    public final boolean variable;

    public SizeRequest(Context context, SlotSize[] slots) {
        boolean anyVariable = false;
        for (SlotSize slot : slots) {
            if (slot == SlotSize.VARIABLE) {
                anyVariable = true;
            }
        }
        variable = anyVariable;
        // For example, {320×50, VARIABLE} gives a variable request with width -3 and height 0,
        // while {320×50, 300×250} gives 320×50. An empty array makes slots[0] throw.
        width = variable ? SlotSize.VARIABLE.width : slots[0].width;
        height = variable ? SlotSize.VARIABLE.height : slots[0].height;
    }
}
