/*
 * Search inside one tribe, started with the extra "tribeId" (by the tribe home's search entry).
 * A keyword box over three result tabs: videos and pictures (TribeSearchRecycleFragment, resType
 * "video" and "image") and news (TribeSearchNewsFragment, resType "news"). A search stores the
 * keyword in SearchParamHelper and has the shown tab search it; a tab shown later searches it when
 * it has not yet. currentResType is the shown tab, which the result fragments' events check.
 */
package com.fenvino.android.ui.tribe;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.search.home.SearchParamHelper;

public class TribeHomeSearchActivity extends BaseTitleActivity {

    public static String currentResType;

    private static final String[] TYPES = {"video", "image", "news"};
    private static final int[] TABS = {R.id.tv_tab_video, R.id.tv_tab_image, R.id.tv_tab_news};
    private final Fragment[] fragments = new Fragment[TYPES.length];

    @Override
    public String showTitleCenter() {
        return "搜索";
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_tribe_home_search;
    }

    @Override
    public void initView() {
        SearchParamHelper.clear();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TYPES.length; i++) {
            Bundle args = new Bundle();
            args.putString("tribeId", getIntent().getStringExtra("tribeId"));
            args.putString("resType", TYPES[i]);
            fragments[i] = "news".equals(TYPES[i]) ? new TribeSearchNewsFragment() : new TribeSearchRecycleFragment();
            fragments[i].setArguments(args);
            transaction.add(R.id.container, fragments[i], TYPES[i]);
            final int tab = i;
            findViewById(TABS[i]).setOnClickListener(v -> select(tab));
        }
        transaction.commitNow();
        select(0);
        EditText keyword = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            SearchParamHelper.setKeyWord(keyword.getText().toString().trim());
            search();
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
    }

    private void select(int tab) {
        currentResType = TYPES[tab];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            findViewById(TABS[i]).setSelected(i == tab);
            if (i == tab) transaction.show(fragments[i]);
            else transaction.hide(fragments[i]);
        }
        transaction.commitNow();
        if (!SearchParamHelper.getKeyWord().isEmpty()) search();
    }

    /** The shown tab searches the stored keyword, if it has not searched it yet. */
    private void search() {
        Fragment shown = getSupportFragmentManager().findFragmentByTag(currentResType);
        if (shown instanceof TribeSearchRecycleFragment) ((TribeSearchRecycleFragment) shown).changeSelect();
        else if (shown instanceof TribeSearchNewsFragment) ((TribeSearchNewsFragment) shown).changeSelect();
    }
}
