/*
 * Shows the IM conversation list. A header grid of four fixed notification entries sits above a
 * list of private chats, and the list is led by an aggregated tribe entry whose unread count is
 * the sum over all group chats. Both lists are static and are rebuilt from ImAccountDao's map by
 * putData, which runs when the view is created and again whenever ImDataChangeNotifier reports a
 * change. onViewCreated registers the data, connection and RxBus listeners and onDestroyView
 * removes them, so the two must stay paired. A search panel runs its queries on a background
 * thread and posts the results back, and a logout event empties the list.
 */
package com.fenvino.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.account.ChatInfoComparator;
import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.account.ImDataChangeListener;
import com.fenvino.android.account.ImDataChangeNotifier;
import com.fenvino.android.data.LoginData;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.emoji.EmojiHelper;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.im.ImActionMsgActivity;
import com.fenvino.android.ui.im.ImChatListActivity;
import com.fenvino.android.ui.im.ImChatListAdapter;
import com.fenvino.android.ui.im.ImChatTopAdapter;
import com.fenvino.android.ui.im.ImFoucsMessageActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;
import com.fenvino.android.ui.im.widget.SearchView;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.me.CommentAndAtMeMsgActivity;
import com.fenvino.android.ui.main.me.LikeAndCollectionMeMsgActivity;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.app.im.core.ImState;
import com.fenvino.app.im.data.search.ImSearchManager;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImSearchResult;
import com.sitech.oncon.api.SIXmppConnectionListener;
import com.sitech.oncon.api.core.im.manager.ListenerManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class ChatListFragment extends Fragment implements OnItemClickListener, ImDataChangeListener, SIXmppConnectionListener, View.OnClickListener {

    /**
     * These lists are static, so they outlive the fragment and are shared by every instance. Each
     * rebuild clears them first.
     */
    public static List<ChatInfo> topChats = new ArrayList<>();
    public static List<ChatInfo> chatList = new ArrayList<>();
    private View topView;
    private RecyclerView topRecycler;

    private RecyclerView chatRecycler;
    private ImChatListAdapter chatAdapter;
    private ImChatTopAdapter topAdapter;

    private LinearLayoutManager layoutManager;
    private ImageView searchButton;
    private SearchView searchView;
    private RelativeLayout backButton;
    private RelativeLayout statusBar;
    private Disposable subscription = null;
    /**
     * Holds the aggregated group entry. putData recomputes its unread count on each run and
     * reinserts it at index 0.
     */
    private ChatInfo tribeChat = new ChatInfo("", ChatInfo.Type.GROUP, new ArrayList<>());

    /**
     * Guards putData against overlapping rebuilds. A call made while a rebuild is running is
     * dropped, not queued.
     */
    AtomicBoolean dataLoading = new AtomicBoolean(false);

    private SearchView.SearchViewListener searchListener = new SearchView.SearchViewListener() {
        @Override
        public void onCancle() {
            searchView.setVisibility(View.GONE);
        }

        public void onRefreshAutoComplete(String text) {
        }

        @Override
        public void onSearch(String key) {
            // The lookup runs off the UI thread, and the result is posted back because the
            // SearchView may only be touched on the UI thread.
            ThreadUtils.runInBack(() -> {
                ImSearchResult searchResult = ImSearchManager.getInstance().getSearch2(key);

                FragmentActivity activity = getActivity();
                // If the fragment was detached during the search, the result is discarded.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> searchView.setSearchResult(searchResult));
            }, false);
        }
    };

    private ChatInfo addTribe() {
        // Returns the same shared object on every call, with its id set to "tribe" each time.
        tribeChat.setChatId("tribe");
        return tribeChat;

    }

    private void initRecyChatTop() {
        topChats.clear();
        // The loop index fixes the slot order: 0 activity messages, 1 likes and collections, 2
        // comments and mentions, 3 new follows. The click handler below relies on the same order.
        for (int i = 0; i < 4; i++) {
            ChatInfo chatTop = new ChatInfo();
            switch (i) {
                case 0: {
                    // When the conversation is already stored, that object is reused and kept.
                    // Only its icon is set, and its label is set only if it is blank.
                    ChatInfo chat = ImAccountDao.getInstance().getDatas().get(ImAccountUtil.getActionChatId());
                    if (chat != null) {
                        chat.setTop(R.drawable.im_msg_action);
                        if (StringUtils.isTrimEmpty(chat.getNikeName())) {
                            chat.setNikeName("活动消息");
                        }
                        topChats.add(chat);
                    } else {
                        chatTop.setNikeName("活动消息");
                        chatTop.setTop(R.drawable.im_msg_action);
                        chatTop.setChatType(ChatInfo.Type.P2P);
                        chatTop.setChatId(ImAccountUtil.getActionChatId());
                        topChats.add(chatTop);
                        // A missing entry is created and also put into ImAccountDao's map, so
                        // later lookups return this same object.
                        ImAccountDao.getInstance().getDatas().put(ImAccountUtil.getActionChatId(), chatTop);
                    }

                    break;
                }
                case 1: {
                    ChatInfo chat = ImAccountDao.getInstance().getDatas().get(ImAccountUtil.getLikeChatId());
                    if (chat != null) {
                        chat.setTop(R.drawable.im_msg_collection);
                        if (StringUtils.isTrimEmpty(chat.getNikeName())) {
                            chat.setNikeName("赞和收藏");
                        }
                        topChats.add(chat);
                    } else {
                        chatTop.setNikeName("赞和收藏");
                        chatTop.setTop(R.drawable.im_msg_collection);
                        chatTop.setChatType(ChatInfo.Type.P2P);
                        chatTop.setChatId(ImAccountUtil.getLikeChatId());
                        topChats.add(chatTop);
                        ImAccountDao.getInstance().getDatas().put(ImAccountUtil.getLikeChatId(), chatTop);
                    }

                    break;
                }
                case 2: {
                    ChatInfo chat = ImAccountDao.getInstance().getDatas().get(ImAccountUtil.getCommentChatId());
                    if (chat != null) {
                        chat.setTop(R.drawable.im_msg_comment);
                        if (StringUtils.isTrimEmpty(chat.getNikeName())) {
                            chat.setNikeName("评论和@");
                        }
                        topChats.add(chat);
                    } else {
                        chatTop.setNikeName("评论和@");
                        chatTop.setChatType(ChatInfo.Type.P2P);
                        chatTop.setTop(R.drawable.im_msg_comment);
                        chatTop.setChatId(ImAccountUtil.getCommentChatId());
                        topChats.add(chatTop);
                        ImAccountDao.getInstance().getDatas().put(ImAccountUtil.getCommentChatId(), chatTop);
                    }

                    break;
                }
                case 3: {
                    ChatInfo chat = ImAccountDao.getInstance().getDatas().get(ImAccountUtil.getFoucsChatId());
                    if (chat != null) {
                        chat.setTop(R.drawable.im_msg_foucs);
                        if (StringUtils.isTrimEmpty(chat.getNikeName())) {
                            chat.setNikeName("新增关注");
                        }
                        topChats.add(chat);
                    } else {
                        chatTop.setNikeName("新增关注");
                        chatTop.setChatType(ChatInfo.Type.P2P);
                        chatTop.setTop(R.drawable.im_msg_foucs);
                        chatTop.setChatId(ImAccountUtil.getFoucsChatId());
                        topChats.add(chatTop);
                        ImAccountDao.getInstance().getDatas().put(ImAccountUtil.getFoucsChatId(), chatTop);
                    }

                    break;
                }
            }

        }
        topRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        topAdapter = new ImChatTopAdapter(topChats);
        topRecycler.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // i is the grid position and matches the slot order built above. Only slot 3 passes
            // its chatId on to the activity it opens.
            switch (i) {
                case 0: {
                    Intent intent = new Intent(getContext(), ImActionMsgActivity.class);
                    startActivity(intent);
                    break;
                }
                case 1: {
                    Intent intent = new Intent(getContext(), LikeAndCollectionMeMsgActivity.class);
                    startActivity(intent);
                    break;
                }
                case 2: {
                    Intent intent = new Intent(getContext(), CommentAndAtMeMsgActivity.class);
                    startActivity(intent);
                    break;
                }

                case 3: {
                    Intent intent = new Intent(getContext(), ImFoucsMessageActivity.class);
                    intent.putExtra("chatId", topChats.get(i).getChatId());
                    startActivity(intent);
                    break;
                }
            }

        });

        chatAdapter.removeAllHeaderView();
        // topView is inflated once and reused when the view is recreated, so it is detached from
        // any earlier parent first. Android throws if a view that already has a parent is added
        // again.
        if (topView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        chatAdapter.addHeaderView(topView);
    }

    private void initView(View view) {
        statusBar = view.findViewById(R.id.homeStatueBar);
        setHeightAndPadding(getActivity(), statusBar);
        RelativeLayout head = view.findViewById(R.id.headl);
        backButton = view.findViewById(R.id.back);
        backButton.setVisibility(View.GONE);
        RelativeLayout rlConnect = view.findViewById(R.id.rl_connect_statue);
        int connectStatus = ImState.connectStatus;
        if (topView == null) topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_list_top_view, null);
        topRecycler = topView.findViewById(R.id.recy_caht_top);
        chatRecycler = view.findViewById(R.id.recy_chat);

        chatAdapter = new ImChatListAdapter(chatList);
        layoutManager = new LinearLayoutManager(getActivity());
        searchButton = view.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchView = view.findViewById(R.id.search_view);
        searchView.setSearchViewListener(searchListener);
        chatRecycler.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) chatRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        chatRecycler.setAdapter(chatAdapter);
        // Fills the list before the header grid is built. On the first creation topAdapter is
        // still null here, so only chatAdapter is notified.
        putData();
        chatAdapter.setOnItemClickListener(this);
        // The header grid is built only when AppConfig.isZxqx() is false; otherwise the list has
        // no header.
        if (!AppConfig.isZxqx()) {initRecyChatTop();}
    }

    private void putData() {
        // 防止多处同时刷新数据
        if (dataLoading.compareAndSet(false, true)) {
            try {
                chatList.clear();
                Collection<ChatInfo> values = ImAccountDao.getInstance().getDatas().values();
                int tribeNoReadCount = 0;
                for (ChatInfo chat : values) {
                    // Only the P2P and GROUP types are handled. Any other type is left out of both
                    // the list and the tribe count.
                    if (chat.getChatType() == ChatInfo.Type.P2P) {
                        if (ImAccountUtil.isGDAccount(chat.getChatId())) {
                            continue;
                        }
                        chatList.add(chat);
                    } else if (chat.getChatType() == ChatInfo.Type.GROUP) {
                        // 群组未读数累加到部落会话
                        int count = chat.getNoReadMsgCount();
                        // For example, groups with 3 and 5 unread messages give the tribe entry 8.
                        tribeNoReadCount = tribeNoReadCount + count;

                    }
                }
                tribeChat.setNoReadMsgCount(tribeNoReadCount);
                // 重新排序
                Collections.sort(chatList, new ChatInfoComparator());
                // Order matters here. After the comparator sort, sortZhiDing moves the interactive
                // chat to index 0, and inserting the tribe afterwards pushes it to index 1. The
                // final head of the list is therefore the tribe, then the interactive chat, then
                // the sorted rest.
                sortZhiDing();
                chatList.add(0, addTribe());
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
                if (topAdapter != null) {
                    topAdapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            dataLoading.set(false);
        }
    }

    /**
     * Grows the view by the status bar height in both its height and its top padding. For example,
     * a 48px bar over a 24px status bar becomes 72px with 24px more top padding, which keeps its
     * content below the status bar. Each call adds the height again, and the cast requires the
     * view's params to be RelativeLayout params.
     */
    private void setHeightAndPadding(Context context, View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int status = DensityUtils.getStatusBarHeight(context);
        layoutParams.height += status;
        view.setLayoutParams(layoutParams);

        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        paddingTop += status;
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

    }

    /**
     * 将互动账号的会话移到首位
     */
    private void sortZhiDing() {
        ChatInfo interactiveChat = null;
        // Only the first interactive conversation found is moved.
        for (ChatInfo chat : chatList) {
            if (ImAccountUtil.isInteractvieAccount(chat.getChatId())) {
                interactiveChat = chat;
                break;
            }
        }
        if (interactiveChat != null) {
            chatList.remove(interactiveChat);
        }
        // 需要置顶的会话如果进行删除后需执行添加逻辑！！！
        if (interactiveChat != null) {
            chatList.add(0, interactiveChat);
        }

    }

    private void subscribe() {
        // Events are observed on the main thread because the handler changes the list and notifies
        // the adapter.
        subscription = RxBus.getDefault()
                .toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getAction().equals("ACTION_LOGIN")) {
                        // Only a logout acts: the payload is cast to LoginData, and the block runs
                        // when getIslogin is false.
                        if (event.getData() != null && !((LoginData) event.getData()).getIslogin()) {
                            ImAccountUtil.imlogout();
                            chatList.clear();
                            if (chatAdapter != null) {
                                chatAdapter.notifyDataSetChanged();
                            }
                            // This is called with the list that was just cleared.
                            ImAccountDao.getInstance().getMessageNoReadCount(chatList);
                        }
                    }

                });
        // Registered with DisposableManager so that unSubscribe in onDestroyView can remove it by
        // reference.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    @Override
    public void loginStatusChanged(int type) {
        // Connection status changes are only logged here.
        LogUtils.d("loginStatusChanged:" + type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_search: // 搜索
                searchView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.e("onCreate ==chat");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_chat_list, container, false);
    }

    @Override
    public void onDataChanged(String chatId) {
        // The rebuild is posted to the UI thread because it notifies both adapters.
        getActivity().runOnUiThread(() -> putData());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImDataChangeNotifier.getInstance().removeOnDataChangeListener(this);
        ListenerManager.getInstance().removeConnectionListener(this);
        unSubscribe();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position indexes the static chatList directly, where index 0 is the tribe entry.
        ChatInfo chatInfo = chatList.get(position);
        if (chatInfo != null) {
            Intent intent = new Intent();
            // Routing works as follows. An interactive account opens InteractiveMessageActivity,
            // the tribe entry opens ImChatListActivity, and any other conversation opens
            // ImMessageActivity. Every case receives the chatId, nikeName and headerUrl extras.
            if (ImAccountUtil.isInteractvieAccount(chatInfo.getChatId())) {
                intent.setClass(getContext(), InteractiveMessageActivity.class);
            } else if (ImAccountUtil.isTribe(chatInfo.getChatId())) {
                intent.setClass(getContext(), ImChatListActivity.class);
            } else {
                intent.setClass(getContext(), ImMessageActivity.class);
            }

            intent.putExtra("chatId", chatList.get(position).getChatId());
            intent.putExtra("nikeName", chatList.get(position).getNikeName());
            intent.putExtra("headerUrl", chatList.get(position).getHeaderUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.e("onPause ==chat");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume ==chat");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e("onStart ==chat");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("onStop ==chat");

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        // These registrations are paired with the removals in onDestroyView. Without that pairing,
        // the notifiers would keep calling a fragment whose views are gone.
        ImDataChangeNotifier.getInstance().addOnDataChangeListener(this);
        ListenerManager.getInstance().addConnectionListener(this);
        // Without a stored IS_LOGIN flag, the login screen is opened with request code 1006. The
        // rest of the setup still runs.
        if (!SharedPrefs.getInstance().getBoolean("IS_LOGIN")) {
            startActivityForResult(new Intent(getActivity(), MLoginActivity.class), 1006);
        }
        subscribe();
        EmojiHelper emojiHelper = new EmojiHelper();
        emojiHelper.getPreEmojiList(getContext());
    }
}
