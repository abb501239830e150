/*
 * Shows goods as a stack of swipeable cards. CardLayoutManager, an ItemTouchHelper and
 * CardItemTouchHelperCallback are wired to the inner GoodsAdapter, and all of them share the goods
 * list. Every swiped card is appended back onto that list, so it comes round again. setData
 * refills the list and notifies the adapter.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.FoundGoodsAdapter;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.card.CardItemTouchHelperCallback;
import com.fenvino.card.CardLayoutManager;
import com.fenvino.card.OnSwipedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 弹出卡片
 */
public class FoundGoodsView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * One list shared by GoodsAdapter, the swipe callback and setData. It is never replaced, only
     * cleared and refilled, so all three keep seeing the same instance.
     */
    private List<FoundEntity.GoodEntity> goods = new ArrayList<>();

    private ItemTouchHelper touchHelper;
    private CardItemTouchHelperCallback callback;

    private com.fenvino.card.CardLayoutManager layoutManager;

    public FoundGoodsView(Context context) {
        this(context, null);
    }

    public FoundGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_goods, this);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycle_goods);

        FoundGoodsAdapter adapter = new FoundGoodsAdapter();
        recyclerView.setAdapter(new GoodsAdapter());
        recyclerView.setNestedScrollingEnabled(false);

        //覆盖视图管理器
        callback = new CardItemTouchHelperCallback(getContext(), recyclerView.getAdapter(), goods);
        touchHelper = new ItemTouchHelper(callback);
        // The layout manager is given the touch helper, and the helper is attached only after the
        // layout manager is installed.
        layoutManager = new com.fenvino.card.CardLayoutManager(recyclerView, touchHelper);
        recyclerView.setLayoutManager(layoutManager);
        touchHelper.attachToRecyclerView(recyclerView);
        callback.setOnSwipedListener(new OnSwipedListener<FoundEntity.GoodEntity>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, FoundEntity.GoodEntity o, int direction) {
                // The swiped item is appended to the end of the list. The refresh is posted, so it
                // runs after the swipe callback returns rather than inside it.
                goods.add(o);
                recyclerView.post(() -> recyclerView.getAdapter().notifyDataSetChanged());
            }

            @Override
            public void onSwipedClear() {

            }
        });
    }

    public void setData(FoundEntity.FoundBean data) {
        // The list is cleared before the null check, so a null bean empties the cards and leaves
        // the title unchanged.
        goods.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        if (data == null) return;
        titleView.setText(data.getName());
        FoundEntity.Goods goodsInfo = data.getGoods();
        if (goodsInfo != null) {
            List<FoundEntity.GoodEntity> rows = goodsInfo.getRows();
            if (rows != null) {
                this.goods.addAll(rows);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private class GoodsAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return goods.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates GoodsViewHolder.
            ImageView coverView = ((GoodsViewHolder) holder).coverView;
            // The image URL is built by appending the item's goods path to a fixed base.
            String url = "https://files.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/" + goods.get(position).getGoodsPath();
            ImageLoader.loadRoundClipMiddle(getContext(), url, R.drawable.shape_gray_devider, coverView, 4f);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent supplies the layout params, and attachToRoot is false because
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_found_goods, parent, false);
            return new GoodsViewHolder(view);
        }

        class GoodsViewHolder extends RecyclerView.ViewHolder {
            ImageView coverView;

            GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.iv_cover);
            }
        }
    }
}
