// Stand-in for the com.lvfq.pickerview library (not served): only the members this app calls.
package com.lvfq.pickerview.listener;

/** Called with the index the wheel came to rest on after the user moved it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
