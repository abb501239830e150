/*
 * The address book's tree list. It shows the top rows and, below each opened row, the children
 * loaded into it, indented by level. A tap on a row, its button text included, opens or shuts it
 * and hands it to the tree click listener, which loads the children or refreshes the list. The
 * child click listener is kept for a row view with a tap of its own; no row view has one here.
 */
package com.fenvino.android.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.tree.TreeItemChildClickListener;
import com.fenvino.android.tree.TreeItemClickListener;
import com.fenvino.android.tree.node.TreeItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.Holder> {

    private final Context context;
    private List<? extends TreeItem> datas = new ArrayList<>();
    /** The rows as shown: the top rows with the children of opened rows after each. */
    private final List<TreeItem> shown = new ArrayList<>();
    private final Set<TreeItem> opened = new HashSet<>();
    private TreeItemClickListener onTreeItemClickListener;
    private TreeItemChildClickListener onTreeItemChildClickListener;

    public AddressBookAdapter(Context context) {
        this.context = context;
    }

    /** The list is kept, not copied: rows added to it later show on the next refresh. */
    public void setDatas(List<? extends TreeItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnTreeItemClickListener(TreeItemClickListener listener) {
        this.onTreeItemClickListener = listener;
    }

    public void setOnTreeItemChildClickListener(TreeItemChildClickListener listener) {
        this.onTreeItemChildClickListener = listener;
    }

    private void addShown(List<?> items) {
        for (Object o : items) {
            TreeItem item = (TreeItem) o;
            shown.add(item);
            if (opened.contains(item) && item.getChilds() != null) {
                addShown(item.getChilds());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilt on each count, so every notifyDataSetChanged shows the lists as they are now.
        shown.clear();
        addShown(datas);
        return shown.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(shown.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_address_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TreeItem item = shown.get(position);
        AddressBookBean bean = (AddressBookBean) item;
        // Levels 10 (icon rows) and 20 (status rows) are top rows; tree levels indent.
        int indent = item.getLevel() < 10 ? item.getLevel() : 0;
        float density = context.getResources().getDisplayMetrics().density;
        holder.itemView.setPadding((int) (16 * density * (indent + 1)), 0, (int) (16 * density), 0);
        holder.name.setText(bean.getOrgName() != null ? bean.getOrgName() : bean.getTitle());
        holder.button.setText(bean.getButtonContext());
        holder.button.setVisibility(bean.getButtonContext() == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            TreeItem clicked = shown.get(at);
            if (!opened.remove(clicked)) {
                opened.add(clicked);
            }
            if (onTreeItemClickListener != null) {
                onTreeItemClickListener.onItemClick(this, clicked, at);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView button;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            button = itemView.findViewById(R.id.tv_button);
        }
    }
}
