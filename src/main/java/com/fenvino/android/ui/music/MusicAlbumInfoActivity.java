/*
 * Loads one album by the intent's "albumId" and shows its name, singer, introduction and songs.
 * The delete button is shown only to the owner once the album has loaded; it asks AlbumRepository
 * to delete the album and closes the screen on success. play is the shared step that turns a
 * MusicBean into a player entry and puts the floating bar on the given screen, and
 * MusicRankActivity calls it too. load's reply goes through TokenManager, whose callbacks either
 * send the same request again or hand the data to show.
 */
package com.fenvino.android.ui.music;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.MusicApi;
import com.fenvino.android.emoji.AlbumRepository;
import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.TokenManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.config.AppConstants;

/**
 * A music album, opened from a Discover banner (action type "6") or a search result with its
 * "albumId": its name, singer and introduction, and its songs (MusicSingleAdapter); a tapped song
 * plays and the floating music bar shows. The album's owner can delete it (AlbumRepository), which
 * closes the page.
 */
public class MusicAlbumInfoActivity extends AppCompatActivity {

    /**
     * It is created with the activity, so the click handler set in onCreate and the list set in
     * show act on the same adapter.
     */
    private final MusicSingleAdapter songAdapter = new MusicSingleAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album_info);
        // This may be null, and it is passed as it is to both the delete call and the album
        // request.
        String albumId = getIntent().getStringExtra("albumId");
        RecyclerView songs = findViewById(R.id.rv_songs);
        songs.setLayoutManager(new LinearLayoutManager(this));
        songs.setAdapter(songAdapter);
        // The song is read by position from the adapter's current list at the moment of the tap.
        songAdapter.setOnItemClickListener((adapter, view, position) -> play(this, songAdapter.getItem(position)));
        // The button is wired before the album loads, and show later decides whether it is visible
        // at all.
        findViewById(R.id.btn_delete_album).setOnClickListener(v ->
                new AlbumRepository().deleteDynamicRequest(this, albumId, new AlbumRepository.AlbumListener() {
                    @Override
                    public void onSuccess(String desc) {
                        ToastUtils.showToastText(desc);
                        finish();
                    }

                    @Override
                    public void onError() {
                    }
                }));
        // The load starts last, after the adapter and the listeners are set, so a reply finds them
        // ready.
        load(albumId);
    }

    /** The song plays and the floating music bar shows on the screen. */
    static void play(AppCompatActivity activity, MusicBean song) {
        // Only the name and the singer are copied into the player entry; no other MusicBean field
        // is carried over.
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setAudioName(song.getSongName());
        music.setAuthor(song.getSinger());
        // The song is queued first because showMyActivity goes through showOnly, which shows
        // nothing unless AudioPlayer reports that it is playing.
        AudioPlayer.get().addAndPlay(music);
        MusicFloatController.getInstance().showMyActivity(activity);
    }

    private void load(String albumId) {
        // The common request fields for "fenvino_music_albumInfo" come first, and then the album
        // id is added.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_music_albumInfo");
        map.put("albumId", albumId);
        RetrofitClient.getInstance().create(MusicApi.class).fenvino_music_albumInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicAlbumEntity.MusicAlbumBean, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<MusicAlbumEntity.MusicAlbumBean> response) {
                        super.onNext(response);
                        // onRequest repeats load with the same albumId, and onSuccess passes the
                        // reply's data on to show.
                        TokenManager.INSTANCE.dealStatus(response, MusicAlbumInfoActivity.this, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                load(albumId);
                            }

                            @Override
                            public void onSuccess() {
                                show(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_music_albumInfo");
                    }
                });
    }

    private void show(MusicAlbumEntity.MusicAlbumBean album) {
        ((TextView) findViewById(R.id.tv_album_name)).setText(album.getAlbumName());
        ((TextView) findViewById(R.id.tv_singer)).setText(album.getSinger());
        ((TextView) findViewById(R.id.tv_introduce)).setText(album.getIntroduce());
        // setList replaces the song list rather than appending to it, so a repeated load shows
        // each song once.
        songAdapter.setList(album.getSongs());
        // The owner test needs a non-null AppConstants.userId equal to the album's userId. For
        // example, user "12" with album owner "12" shows the button, while a null userId or owner
        // "7" hides it.
        boolean own = AppConstants.userId != null && AppConstants.userId.equals(album.getUserId());
        // GONE rather than INVISIBLE is used, so the button takes no space for other users.
        findViewById(R.id.btn_delete_album).setVisibility(own ? View.VISIBLE : View.GONE);
    }
}
