// Stand-in for the com.lvfq.pickerview library (not served): only the members this app calls.
package com.lvfq.pickerview.adapter;

import java.util.List;

/**
 * Wheel items from a list; the wheel shows each item's toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;
    /**
     * @param length a size hint from the caller; every item of the list is shown whatever it is
     */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
