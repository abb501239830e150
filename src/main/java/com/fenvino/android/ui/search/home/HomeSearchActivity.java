/*
 * Two panes share the screen: searchHome with the history and discover lists, and searchResult
 * with the tab row and one result list. search stores the word, puts it at the front of the
 * history in SharedPrefs and requests results in the current sort, and a reply is shown only if
 * neither the word nor the sort has changed since. show stores the sections and redraws the
 * current tab. showTab either gives every section to the multi adapter or builds a new adapter for
 * one kind from that kind's rows. clear drops the word and the sections and goes back to the
 * history pane.
 */
package com.fenvino.android.ui.search.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.SearchActivityAdapter;
import com.fenvino.android.ui.adapter.SearchAppletAdapter;
import com.fenvino.android.ui.adapter.SearchCollegeAdapter;
import com.fenvino.android.ui.adapter.SearchDiscoverAdapter;
import com.fenvino.android.ui.adapter.SearchHistoryAdapter;
import com.fenvino.android.ui.adapter.SearchImageAdapter;
import com.fenvino.android.ui.adapter.SearchMusicAlbumAdapter;
import com.fenvino.android.ui.adapter.SearchMusicSingerAdapter;
import com.fenvino.android.ui.adapter.SearchSortApapter;
import com.fenvino.android.ui.adapter.SearchTribeAdapter;
import com.fenvino.android.ui.adapter.SearchUserAdapter;
import com.fenvino.android.ui.adapter.SearchVideoAdapter;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.search.home.all.SearchAllMultiAdapter;
import com.fenvino.android.utils.TokenManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SharedPrefs;

/**
 * The home search (from the home page's, the address book's and the discover page's search
 * field). Before a search it shows the words searched before (kept on the device, newest first)
 * and the topics to discover; tapping one searches it. The word typed is searched on the
 * keyboard's search key in the sort picked (comprehensive, newest, hottest); the tab "all" shows
 * each kind of result found as one section, each other tab (user, tribe, video, image, music,
 * applet, college, activity) the results of its kind through that kind's adapter, or that nothing
 * was found. Emptying the field goes back to the history and discover lists.
 */
public class HomeSearchActivity extends BaseTitleActivity implements SearchBar.SearchListener {

    /**
     * The SharedPrefs key under which the history list is stored as JSON.
     */
    static final String HISTORY = "SEARCH_HISTORY";
    /**
     * Index i here matches TAB_NAMES[i] and the i-th view in the tab row, and each string is
     * compared with the sections' viewType.
     */
    static final String[] TAB_TYPES = {"all", "user", "tribe", "video", "image", "music", "applet", "college", "app_activity"};
    private static final String[] TAB_NAMES = {"全部", "用户", "部落", "视频", "图片", "音乐", "小程序", "学校", "活动"};
    /**
     * A sort's position in this array is also the sortType value sent, so 0 is both the first
     * entry and the default.
     */
    private static final String[] SORTS = {"综合", "最新", "最热"};

    private SearchAllMultiAdapter adapter;
    private SearchBar searchBar;
    private RecyclerView recyclerView;
    private View searchHome;
    private View searchResult;
    private TextView tvEmpty;
    private LinearLayout tabs;
    private final SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();
    private final SearchDiscoverAdapter discoverAdapter = new SearchDiscoverAdapter();
    private final SearchSortApapter sortAdapter = new SearchSortApapter();
    /**
     * This is never null, because show replaces a null reply with an empty list.
     */
    private List<SearchEntity> sections = new ArrayList<>();
    /**
     * This is null before any search and after clear, and showTab uses that to keep the empty
     * notice hidden.
     */
    private String keyWord;
    /**
     * This is an index into TAB_TYPES that is kept across searches, so a new result opens on the
     * tab last chosen.
     */
    private int tab;
    /**
     * This is an index into SORTS, sent as sortType with each search.
     */
    private int sort;

    @Override
    public int getLayoutById() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initView() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.setSearchListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAllMultiAdapter(this);
        recyclerView.setAdapter(adapter);
        searchHome = findViewById(R.id.ll_search_home);
        searchResult = findViewById(R.id.ll_search_result);
        tvEmpty = findViewById(R.id.tv_empty);
        tabs = findViewById(R.id.ll_tabs);
        // One tab view is appended per type, in order, so a child's index equals its tab index,
        // which showTab relies on.
        for (int i = 0; i < TAB_TYPES.length; i++) {
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_home_search_tab, tabs, false);
            title.setText(TAB_NAMES[i]);
            int position = i;
            title.setOnClickListener(v -> showTab(position));
            tabs.addView(title);
        }
        RecyclerView history = findViewById(R.id.rv_history);
        history.setLayoutManager(new LinearLayoutManager(this));
        history.setAdapter(historyAdapter);
        // A history tap fills the field and searches, the same path a discover tap takes.
        historyAdapter.setOnItemClickListener((a, v, position) -> searchWord(historyAdapter.getData().get(position).getSearchKeyword()));
        RecyclerView discover = findViewById(R.id.rv_discover);
        discover.setLayoutManager(new LinearLayoutManager(this));
        discover.setAdapter(discoverAdapter);
        discoverAdapter.setOnItemClickListener((a, v, position) -> searchWord(discoverAdapter.getData().get(position).getTopicName()));
        List<SearchEntity.SortEntity> sorts = new ArrayList<>();
        for (String name : SORTS) {
            SearchEntity.SortEntity entity = new SearchEntity.SortEntity();
            entity.setSortDesc(name);
            sorts.add(entity);
        }
        // The first sort starts checked, to match sort's default of 0.
        sorts.get(0).setChecked(true);
        RecyclerView sortList = findViewById(R.id.rv_sort);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setList(sorts);
        TextView tvSort = findViewById(R.id.tv_sort);
        tvSort.setText(SORTS[0]);
        tvSort.setOnClickListener(v -> sortList.setVisibility(sortList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // Exactly one sort stays checked, and the new sort is saved before search so that the
        // request carries it.
        sortAdapter.setOnItemClickListener((a, v, position) -> {
            for (int i = 0; i < sortAdapter.getData().size(); i++) {
                sortAdapter.getData().get(i).setChecked(i == position);
            }
            sortAdapter.notifyDataSetChanged();
            sort = position;
            tvSort.setText(SORTS[position]);
            sortList.setVisibility(View.GONE);
            // This repeats the current word in the new sort. With no word yet, search returns
            // without sending a request.
            search(keyWord);
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The history comes from the device at once, while the discover topics arrive later from
        // the network.
        showHistory();
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_search_discover");
        RetrofitClient.getInstance().create(SearchApi.class).fenvino_service_search_discover(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SearchHistoryEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<SearchHistoryEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // The repeat goes through initDatas, so it also reloads the
                                // history list.
                                initDatas(null);
                            }

                            @Override
                            public void onSuccess() {
                                discoverAdapter.setList(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_search_discover");
                    }
                });
    }

    /**
     * setText puts the word in the field, and because the word is not empty the bar's watcher does
     * not call clear.
     */
    private void searchWord(String word) {
        searchBar.search_word.setText(word);
        search(word);
    }

    @Override
    public void search(String key) {
        // A blank word such as "  " changes nothing, not even the history. A word with spaces
        // around its text is kept and sent as typed.
        if (key == null || key.trim().isEmpty()) {
            return;
        }
        // keyWord is set before the request, so a reply can be checked against the latest word.
        keyWord = key;
        // The history is written when the search is sent, whether or not the request later
        // succeeds.
        remember(key);
        Map<String, String> op = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_search_all");
        op.put("keyWord", key);
        // sort is copied into op as text at send time, and the reply's check compares the current
        // sort with this copy.
        op.put("sortType", String.valueOf(sort));
        RetrofitClient.getInstance().create(SearchApi.class).fenvino_service_search_all(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SearchEntity>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<SearchEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // The repeat calls search with the same key, so remember runs
                                // again and still leaves one copy of the word at the top.
                                search(key);
                            }

                            @Override
                            public void onSuccess() {
                                // Stale replies are dropped. If the user searched "b" or picked
                                // another sort while the reply for "a" was on its way, keyWord or
                                // the sort no longer match and the older result is not shown. A
                                // reply that arrives after clear is dropped as well, because
                                // keyWord is then null.
                                if (key.equals(keyWord) && String.valueOf(sort).equals(op.get("sortType"))) {
                                    show(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_search_all");
                    }
                });
    }

    @Override
    public void clear() {
        // keyWord is cleared first, so the showTab call inside show(null) keeps the empty notice
        // hidden.
        keyWord = null;
        // With null, show empties the sections but does not switch panes, so the next two lines
        // bring the history pane back.
        show(null);
        searchResult.setVisibility(View.GONE);
        searchHome.setVisibility(View.VISIBLE);
        showHistory();
    }

    private void show(List<SearchEntity> found) {
        // An empty list from the server still switches to the result pane, which null does not do.
        sections = found == null ? new ArrayList<>() : found;
        if (found != null) {
            searchHome.setVisibility(View.GONE);
            searchResult.setVisibility(View.VISIBLE);
        }
        // The tab that was open is redrawn with the new sections.
        showTab(tab);
    }

    /** Shows the results of the tab's kind ("all": every section). */
    private void showTab(int position) {
        // The tab is stored so that a later show redraws this same tab.
        tab = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // This relies on the child index matching the TAB_TYPES index, as set up in initView.
            tabs.getChildAt(i).setSelected(i == position);
        }
        String type = TAB_TYPES[position];
        if ("all".equals(type)) {
            // The multi adapter is set on the list again, because the other tabs swap in adapters
            // of their own.
            adapter.setList(sections);
            recyclerView.setAdapter(adapter);
            // The empty notice needs a word, so before a search or after clear it stays hidden
            // even when there are no sections.
            tvEmpty.setVisibility(sections.isEmpty() && keyWord != null ? View.VISIBLE : View.GONE);
            return;
        }
        List<SearchEntity.Rows> rows = rows(type);
        RecyclerView.Adapter<?> shown;
        // Each pass builds a new adapter, so nothing from the previous tab's adapter carries over.
        switch (type) {
            case "user":
                shown = quick(new SearchUserAdapter(), rows);
                break;
            case "tribe":
                shown = quick(new SearchTribeAdapter(), rows);
                break;
            case "video":
                shown = quick(new SearchVideoAdapter(R.layout.item_search_all_video_item), rows);
                break;
            case "image":
                shown = quick(new SearchImageAdapter(false), rows);
                break;
            case "music":
                // The music tab draws two kinds one after the other in a ConcatAdapter: the
                // "music" rows through the singer adapter and the "album" rows through the album
                // adapter.
                List<SearchEntity.Rows> albums = rows("album");
                shown = new ConcatAdapter(new SearchMusicSingerAdapter(this, new LinearLayoutHelper(), 0, rows),
                        new SearchMusicAlbumAdapter(this, new LinearLayoutHelper(), 0, albums));
                // The rows are copied before adding, so the section's own list is not changed. The
                // combined size feeds only the empty check, so 0 music rows and 2 albums show no
                // notice.
                rows = new ArrayList<>(rows);
                rows.addAll(albums);
                break;
            case "applet":
                shown = quick(new SearchAppletAdapter(), rows);
                break;
            case "college":
                shown = quick(new SearchCollegeAdapter(), rows);
                break;
            // Only "app_activity" reaches this branch, since every other tab type is handled
            // above.
            default:
                shown = quick(new SearchActivityAdapter(), rows);
                break;
        }
        recyclerView.setAdapter(shown);
        tvEmpty.setVisibility(rows.isEmpty() && keyWord != null ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter is filled and returned as a plain RecyclerView adapter, so the switch can put
     * every kind into one variable.
     */
    private static RecyclerView.Adapter<?> quick(BaseQuickAdapter<SearchEntity.Rows, ?> kind, List<SearchEntity.Rows> rows) {
        kind.setList(rows);
        return kind;
    }

    /**
     * The first section whose viewType equals type and whose rows are not null wins. A kind that
     * is missing or has no rows gives a new empty list, never null.
     */
    private List<SearchEntity.Rows> rows(String type) {
        for (SearchEntity section : sections) {
            if (type.equals(section.getViewType()) && section.getRows() != null) {
                return section.getRows();
            }
        }
        return new ArrayList<>();
    }

    /** The words searched before, newest first, as kept on the device. */
    static List<SearchHistoryEntity> history() {
        // When nothing usable is stored and Gson returns null, the next line turns that into a new
        // empty list.
        List<SearchHistoryEntity> words = new Gson().fromJson(SharedPrefs.getInstance().getString(HISTORY),
                new TypeToken<List<SearchHistoryEntity>>() {}.getType());
        return words == null ? new ArrayList<>() : words;
    }

    private static void remember(String key) {
        List<SearchHistoryEntity> words = history();
        // The loop walks backwards, so removing an entry does not skip the one after it, and every
        // earlier copy of the word is removed.
        for (int i = words.size() - 1; i >= 0; i--) {
            if (key.equals(words.get(i).getSearchKeyword())) {
                words.remove(i);
            }
        }
        SearchHistoryEntity word = new SearchHistoryEntity();
        word.setSearchKeyword(key);
        // The word goes to the front, which keeps the history newest first. For example, history
        // [b, a] followed by a search for "a" becomes [a, b].
        words.add(0, word);
        // The whole list is written back as JSON on every search.
        SharedPrefs.getInstance().put(HISTORY, new Gson().toJson(words));
    }

    private void showHistory() {
        // The history is read fresh from SharedPrefs each time, so words added by remember show
        // after clear.
        historyAdapter.setList(history());
    }
}
