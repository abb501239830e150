/*
 * Loads a chart by the intent's "rankId" and lists its songs in the order the reply gives. A tap
 * marks only the tapped song as playing, redraws the list and plays the song through
 * MusicAlbumInfoActivity.play, which also shows the floating bar. load's reply goes through
 * TokenManager: onRequest repeats load with the same rankId, and onSuccess puts the songs into the
 * adapter.
 */
package com.fenvino.android.ui.music;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.MusicApi;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.TokenManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * A music chart, opened from a Discover banner (action type "7") with its "rankId": its songs in
 * rank order (MusicRankAdapter); a tapped song plays, is marked as the one playing, and the
 * floating music bar shows.
 */
public class MusicRankActivity extends AppCompatActivity {

    /**
     * It is created with the activity, so the click handler and the reply's setList work on the
     * same adapter.
     */
    private final MusicRankAdapter rankAdapter = new MusicRankAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_rank);
        RecyclerView songs = findViewById(R.id.rv_rank);
        songs.setLayoutManager(new LinearLayoutManager(this));
        songs.setAdapter(rankAdapter);
        rankAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getData is the adapter's own list, so setPlaying changes the very rows it draws.
            List<MusicBean> data = rankAdapter.getData();
            // Every row is set, not only the tapped one, so the song that played before loses its
            // mark. For example, after a tap on position 2, only row 2 has playing set to true.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setPlaying(i == position);
            }
            // The whole list is redrawn because up to two rows change state: the old song and the
            // new one.
            rankAdapter.notifyDataSetChanged();
            // The marks are set before playback starts, and the song is taken from the same list
            // that was just marked.
            MusicAlbumInfoActivity.play(this, data.get(position));
        });
        // If the extra is missing, rankId is null and is sent as it is.
        load(getIntent().getStringExtra("rankId"));
    }

    private void load(String rankId) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_music_rankInfo");
        map.put("rankId", rankId);
        RetrofitClient.getInstance().create(MusicApi.class).fenvino_music_rankInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<MusicBean>, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<List<MusicBean>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, MusicRankActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                load(rankId);
                            }

                            @Override
                            public void onSuccess() {
                                // Playing marks set by earlier taps are lost here, because the
                                // rows are replaced by the reply's.
                                rankAdapter.setList(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_music_rankInfo");
                    }
                });
    }
}
