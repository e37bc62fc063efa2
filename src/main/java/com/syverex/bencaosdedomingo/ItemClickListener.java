package com.syverex.bencaosdedomingo;

/**
 * Gets the position of a tapped list or grid item.
 */
public interface ItemClickListener {

    void onItemClick(int index);
}
