// Stand-in for vlayout's LinearLayoutHelper: a block of items in one column.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
