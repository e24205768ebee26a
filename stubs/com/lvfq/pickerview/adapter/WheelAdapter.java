// Stand-in for the com.lvfq.pickerview library (not served): only the members this app calls.
package com.lvfq.pickerview.adapter;

/** The items a WheelView scrolls through. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
