// Stand-in for vlayout's LayoutHelper: lays out the block of items of one sub-adapter.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
