package com.dallalix.cits.hotel.adapter;

import android.content.Context;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.wheel.adapter.NumericWheelAdapter;

/**
 * 按步进显示数值的滚轮适配器
 */
public class SpeedAdapter extends NumericWheelAdapter {
    /** The step */
    private int step;

    /**
     * Constructor
     * @param context the current context
     * @param max The maximum speed
     * @param step The speed step
     */
    public SpeedAdapter (Context context, int max, int step) {
        // Items run from 1 to max/step using integer division. For example, max 25 and step 10
        // give 2 items, and step 0 throws ArithmeticException.
        super(context, 1, max/step);
        this.step = step;

        setItemResource(R.layout.wheel_text_item);
        setItemTextResource(R.id.text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence getItemText(int index) {
        // Shifts the 0-based wheel index to the 1-based value. With max 100 and step 10, index 0
        // shows "10" and index 9 shows "100". An out-of-range index gives null.
        index++;
        return index >= 1 && index < getItemsCount()+1
            ? Integer.toString(index*step)
            : null;
    }
}
