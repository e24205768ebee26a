/*
 * Package-private observable base for the data classes; it adds nothing to BaseObservable.
 */
package com.galvatra.mliao.data;

import android.databinding.BaseObservable;

class BaseData extends BaseObservable {
}
