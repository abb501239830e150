package com.fenvino.android.ui.actions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * All activities, opened from the title of the Discover page's activity section. The first commit
 * holds no request that lists them, so the list (TotalActionListAdapter rows) starts empty.
 */
public class TotalActivityListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TotalActionListAdapter());
        setContentView(recyclerView);
    }
}
