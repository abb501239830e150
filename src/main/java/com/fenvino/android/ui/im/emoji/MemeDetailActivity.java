/*
 * Builds an emoji grid in the shared titled layout and fills it when EmojiHelper returns the list
 * for the memeId extra.
 */
package com.fenvino.android.ui.im.emoji;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.emoji.EmojiHelper;
import com.fenvino.android.qiyin.R;

/** One meme set (extras memeId, memeName): its emojis, as the emoji list op gives them. */
public class MemeDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("memeName"));
        RecyclerView recycler = new RecyclerView(this);
        // Four emojis per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        EmojiSectionAdapter adapter = new EmojiSectionAdapter();
        recycler.setAdapter(adapter);
        setContentView(R.layout.activity_titled);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        ((ViewGroup) findViewById(R.id.fl_content)).addView(recycler);
        new EmojiHelper().getEmojiList(this, getIntent().getStringExtra("memeId"), false, entity -> {
            // If the reply or its list is null, the grid stays empty and no message is shown.
            if (entity != null && entity.getEmojiList() != null) adapter.setList(entity.getEmojiList());
        });
    }
}
