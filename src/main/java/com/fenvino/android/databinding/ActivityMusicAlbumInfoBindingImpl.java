package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_music_album_info, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivityMusicAlbumInfoBindingImpl extends ViewDataBinding {

    public ActivityMusicAlbumInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
