/*
 * Shows one page of an emoji picker as a grid of spanCount columns. The grid holds an optional
 * recent section built from RecentEmojiStore, then an "all" header, then the page's emojis. Those
 * emojis come from the fragment arguments and, when an emojiId is given, from EmojiHelper's cache
 * and network calls. Rows are edited in place through emojiList and then refreshed with
 * notifyDataSetChanged on sectionAdapter, and the span lookup also reads emojiList, so emojiList
 * and the adapter's data must be the same list. Taps on emojis and on the delete controls are
 * forwarded to the EmojiOperationListener the host sets.
 */
package com.fenvino.android.ui.im.emoji;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.emoji.EmojiHelper;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.qiyin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;

public class EmojiPageFragment extends Fragment implements OnItemClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private EmojiAdapter emojiAdapter;
    private RelativeLayout deleteLayout;
    private Button deleteButton;
    private EmojiSectionAdapter sectionAdapter;
    private EmojiHelper emojiRepo = new EmojiHelper();
    private List<EmojiEntity.EmojiBean> emojiList;
    private EmojiOperationListener operationListener;
    /**
     * Sentinel rows marked by the section value "header", which the span lookup and onItemClick
     * test for; addLastEmoji finds allHeader by identity to locate the end of the recent section.
     */
    private EmojiEntity.EmojiBean allHeader, recentHeader;
    private EmojiCacheRequest pendingRequest;
    private String emojiId;
    /**
     * Columns per row; also caps the recent section at one full row of emojis.
     */
    private int spanCount = 7;
    /**
     * Set once initData has filled the adapter, so setVisibility never rebuilds the recent section
     * before emojiList and the headers exist.
     */
    private boolean dataLoaded = false;

    public EmojiPageFragment() {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (operationListener != null) {

            // The position indexes sectionAdapter's data, which is emojiList, so header rows can
            // be recognised and skipped.
            EmojiEntity.EmojiBean emojiBean = sectionAdapter.getData().get(position);
            if ("header".equals(emojiBean.getSection())) {
                return;
            }

            RecentEmojiStore.use(emojiBean);
            operationListener.onEmojiSelection(emojiBean);

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData fills the sectionAdapter that initView creates.
        initView(view);
        initData();
        Log.d("liulv", "onViewCreated");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_page, container, false);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_all);
        deleteLayout = view.findViewById(R.id.rl_emoji_delete);
        deleteButton = view.findViewById(R.id.btn_delete);
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Reads emojiList rather than the adapter, so each position must map to the same row
            // in both.
            @Override
            public int getSpanSize(int position) {
                // section headers take the whole row
                if ("header".equals(emojiList.get(position).getSection())) {
                    return spanCount;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        emojiAdapter = new EmojiAdapter();
        sectionAdapter = new EmojiSectionAdapter();
        recyclerView.setAdapter(sectionAdapter);
        emojiAdapter.setFastClick(true);
        emojiAdapter.setOnItemClickListener(this);
        sectionAdapter.setOnItemClickListener(this);
        // Both the delete area and its button go to onClick, which sends one delete request.
        deleteLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public void setOnEmojiOperationListener(EmojiOperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * Rebuilds the recent section at the top of emojiList and refreshes the grid; initData calls
     * it once, and setVisibility calls it again each time the page is shown.
     */
    private void addLastEmoji() {

        // drop the previously inserted recent section before rebuilding it
        int position = emojiList.indexOf(allHeader);
        // allHeader at index 2 or more means a recent header and at least one emoji sit before it.
        // For example, header plus 3 emojis puts allHeader at 4, and removing index 0 four times
        // leaves allHeader first. At 0, 1 or -1 (absent) nothing is removed.
        if (position > 1) {
            for (int i = 0; i < position; i++) {
                emojiList.remove(0);
            }
        }


        // Sorts the shared static list in place, so every page sees the same order.
        Collections.sort(RecentEmojiStore.emojis, new RecentEmojiComparator());
        int size = RecentEmojiStore.emojis.size();

        // With 10 recent emojis only the first 7 after sorting are shown.
        if (RecentEmojiStore.emojis.size() >= spanCount) {
            size = spanCount;
        }
        if (size > 0) {
            // Inserting at index 0 from the last item backwards keeps the sorted order: with 3
            // items, 2 then 1 then 0 go to the front, giving 0,1,2, and then the header goes in
            // front of them. With no recent emojis neither the header nor any row is added.
            for (int i = size - 1; i >= 0; i--) {
                emojiList.add(0, RecentEmojiStore.emojis.get(i));
            }
            emojiList.add(0, recentHeader);
        }
        sectionAdapter.notifyDataSetChanged();

    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing "data" entry leaves emojiList null, which is replaced by an empty list
            // below.
            emojiList = bundle.getParcelableArrayList("data");
            emojiId = bundle.getString("emojiId");
        }
        if (emojiList == null) emojiList = new ArrayList<>();

        recentHeader = new EmojiEntity.EmojiBean();
        recentHeader.setSection("header");
        recentHeader.setPlaceholder("最近使用");
        allHeader = new EmojiEntity.EmojiBean();
        allHeader.setSection("header");
        allHeader.setPlaceholder("全部表情");


        // The adapter receives emojiList before the headers are added, so the later edits to
        // emojiList show up once notifyDataSetChanged is called.
        sectionAdapter.setNewInstance(emojiList);
        dataLoaded = true;
        // allHeader goes in front of whatever emojis the arguments supplied.
        this.emojiList.add(0, allHeader);

        addLastEmoji();


        sectionAdapter.addMylFooterView(3, emojiList.size(), 2, "哈哈");

        // Without an emojiId the page shows only the argument data and the recent emojis.
        if (emojiId != null) {
            pendingRequest = new EmojiCacheRequest(EmojiHelper.memeEmojisApiName, emojiId);
            emojiRepo.getCacheEmoji(pendingRequest, new ModelListener<MbaseResponse<EmojiEntity>>() {
                @Override
                public void onLoad() {
                    emojiRepo.getEmojiList(getActivity(), emojiId, true, new EmojiHelper.EmojiListListener() {
                        @Override
                        public void onSuccess(EmojiEntity data) {
                            // Appends only while the list holds fewer than 3 rows, for example
                            // just allHeader (1 row). A recent header, one recent emoji and
                            // allHeader already make 3, so the network result is then not added.
                            if (emojiList.size() < 3) {
                                emojiList.addAll(data.getEmojiList());
                                sectionAdapter.notifyDataSetChanged();

                            }

                        }

                        @Override
                        public void onError() {
                        }
                    });
                }

                @Override
                public void onSuccess(MbaseResponse<EmojiEntity> data, boolean fromCache) {
                    // Cached results are appended without the size check used on the network path.
                    if (data.getData() != null && data.getData().getEmojiList() != null) {
                        emojiList.addAll(data.getData().getEmojiList());
                        sectionAdapter.notifyDataSetChanged();

                    }
                }
            });
        }
    }


    /**
     * Stores the list and the id under the "data" and "emojiId" keys that initData reads back.
     */
    public static EmojiPageFragment newInstance(ArrayList<EmojiEntity.EmojiBean> data, String emojiId) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putString("emojiId", emojiId);

        EmojiPageFragment fragment = new EmojiPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("liulv", "hidden=" + hidden);
    }

    /**
     * Rebuilds the recent section only for View.VISIBLE after initData has run; other values and
     * earlier calls do nothing.
     */
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE && dataLoaded) {
            addLastEmoji();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("liulv", "onResume");
    }

    @Override
    public void onClick(View v) {
        // Without a listener a delete tap has no effect.
        if (operationListener != null) {
            Log.d("info", "onEmojiDelete=" + operationListener);
            operationListener.onEmojiDelete();
        }
    }
}
