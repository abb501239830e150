// Stand-in for vlayout's DelegateAdapter: here only its nested Adapter, the base of the app's section adapters.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {
    /** A sub-adapter that names the LayoutHelper laying out its items. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
