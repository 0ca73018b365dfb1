package com.dallalix.cits.freewalker.adapter;

import com.dallalix.cits.widget.pickerview.WheelAdapter;

import java.util.ArrayList;

/**
 * Wheel adapter over a list of strings. It keeps the caller's list itself, not a copy.
 */
public class StringsWheelAdapter implements WheelAdapter {
    /** The default items length */
    public static final int DEFAULT_LENGTH = -1;


    //字符串集合
    private ArrayList<String> mStrs;
    // items length
    private int length;

    /**
     * Creates a wheel adapter over the given strings.
     *
     * @param strs the items to show
     */
    public StringsWheelAdapter (ArrayList<String> strs)
    {
        mStrs = strs;
        // A null list throws here. The length is fixed at construction, while getItemsCount reads
        // the live size.
        length = mStrs.size();
    }


    @Override
    public int getItemsCount() {

        return mStrs.size();
    }

    @Override
    public String getItem(int index) {

        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < mStrs.size())
        {
        	return mStrs.get(index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }

}
