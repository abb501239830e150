package com.fenvino.android.share;

import android.content.Context;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/** The people a post may be shared to by direct message: the user's conversations in the chat store. */
public class PersonShareLoader {

    public interface OnSharePersonListener {
        void onSharePerson(List<ChatInfo> persons);
    }

    /** The conversations are in the process's chat store, so the context is not needed. */
    public PersonShareLoader(Context context) {
    }

    /** Hands the conversations to the listener (none wanted when it is null). */
    public void getSharePerson(OnSharePersonListener listener) {
        List<ChatInfo> persons = new ArrayList<>(ImAccountDao.getInstance().getDatas().values());
        if (listener != null) listener.onSharePerson(persons);
    }
}
