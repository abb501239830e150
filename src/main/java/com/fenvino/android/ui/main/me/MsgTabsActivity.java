/*
 * Abstract host whose subclasses supply the notice chat id, two tab titles and a fragment for each
 * tab index. onCreate wires both tab labels to show and starts on tab 0. It then zeroes the unread
 * count of the notice entry in the shared chat store and notifies listeners.
 */
package com.fenvino.android.ui.main.me;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImDataChangeNotifier;
import com.fenvino.android.qiyin.R;
import com.fenvino.app.im.entity.ChatInfo;

/**
 * A message host of the chat list's header: two tabs, each showing its message list fragment.
 * Opening it marks its notice entry (noticeChatId) read.
 */
abstract class MsgTabsActivity extends AppCompatActivity {

    protected abstract String noticeChatId();

    protected abstract String[] titles();

    protected abstract Fragment tab(int index);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_tabs);
        TextView[] tabs = {findViewById(R.id.tv_tab_first), findViewById(R.id.tv_tab_second)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // titles() is called once per tab, so it must return at least two entries.
            tabs[i].setText(titles()[i]);
            tabs[i].setOnClickListener(v -> show(tabs, index));
        }
        show(tabs, 0);
        ChatInfo notice = ImAccountDao.getInstance().getDatas().get(noticeChatId());
        if (notice != null && notice.getNoReadMsgCount() > 0) {
            notice.setNoReadMsgCount(0);
            ImDataChangeNotifier.getInstance().notifyDataChanged(notice.getChatId());
        }
    }

    private void show(TextView[] tabs, int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.themeblue : R.color.gray_989898));
        }
        // Each switch builds a new fragment through tab(index) and replaces the old one
        // synchronously, so a tab keeps no state across switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tab_content, tab(index)).commitNow();
    }
}
