// Part of the Album stand-in: the picker screen, laid over the activity's window. A grid of the files, each
// with a check mark in the widget's colours; done hands the checked files to the result action, back or
// cancel tells the cancel action.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

final class AlbumScreen {
    private final Activity activity;
    private final Widget widget;
    private final List<AlbumFile> files;
    private final int limit;
    private final boolean checkable;
    private final Action<ArrayList<AlbumFile>> result;
    private final Action<String> cancel;
    private final FrameLayout root;
    private final TextView done;
    private int oldStatusBarColor;
    private int oldNavigationBarColor;

    AlbumScreen(Context context, Widget widget, List<AlbumFile> files, int columns, int limit, boolean checkable,
                Action<ArrayList<AlbumFile>> result, Action<String> cancel) {
        this.activity = activity(context);
        this.widget = widget == null ? Widget.newDarkBuilder(context).build() : widget;
        this.files = files;
        this.limit = limit;
        this.checkable = checkable;
        this.result = result;
        this.cancel = cancel;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(this.widget.getToolBarColor());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("取消");
        back.setTextColor(Color.WHITE);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> cancel());
        TextView title = new TextView(context);
        title.setText(this.widget.getTitle());
        title.setTextColor(Color.WHITE);
        done = new TextView(context);
        done.setTextColor(this.widget.getButtonColor(false));
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(v -> finish());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        column.addView(bar);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, Math.max(1, columns)));
        grid.setAdapter(new Cells(columns));
        column.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(column);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) cancel();
            return true;
        });
        showCount();
    }

    void show() {
        // With a context not backed by an Activity, nothing opens and neither action is called,
        // whereas the library starts its own picker activity.
        if (activity == null) return;
        Window window = activity.getWindow();
        oldStatusBarColor = window.getStatusBarColor();
        oldNavigationBarColor = window.getNavigationBarColor();
        window.setStatusBarColor(widget.getStatusBarColor());
        window.setNavigationBarColor(widget.getNavigationBarColor());
        ((ViewGroup) window.getDecorView()).addView(root,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();
    }

    private void close() {
        if (root.getParent() == null) return;
        ((ViewGroup) root.getParent()).removeView(root);
        activity.getWindow().setStatusBarColor(oldStatusBarColor);
        activity.getWindow().setNavigationBarColor(oldNavigationBarColor);
    }

    private void cancel() {
        close();
        if (cancel != null) cancel.onAction("User canceled.");
    }

    private void finish() {
        close();
        if (result != null) result.onAction(checked());
    }

    private ArrayList<AlbumFile> checked() {
        ArrayList<AlbumFile> list = new ArrayList<>();
        // Checked files come back in grid order, whereas the library's picker keeps them in the
        // order they were checked.
        for (AlbumFile f : files) if (f.isChecked()) list.add(f);
        return list;
    }

    private void showCount() {
        done.setText("完成(" + checked().size() + "/" + limit + ")");
    }

    private class Cells extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int columns;

        Cells(int columns) {
            this.columns = Math.max(1, columns);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int side = parent.getResources().getDisplayMetrics().widthPixels / columns;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(side, side));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(side, side));
            View mark = new View(parent.getContext());
            cell.addView(mark, new FrameLayout.LayoutParams(side / 5, side / 5, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AlbumFile file = files.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            if (Album.getAlbumConfig() != null && Album.getAlbumConfig().getAlbumLoader() != null) {
                Album.getAlbumConfig().getAlbumLoader().load(image, file);
            }
            cell.getChildAt(1).setBackgroundColor(widget.getMediaItemCheckColor(file.isChecked()));
            cell.setContentDescription(new java.io.File(file.getPath()).getName());
            // A tap anywhere on the cell toggles its mark, whereas the library's picker opens a
            // preview on an image tap and toggles only through the check box.
            cell.setOnClickListener(v -> {
                if (!checkable || file.isDisable()) return;
                // At the limit, a further tap is ignored with no message, whereas the library's
                // picker shows a toast.
                if (!file.isChecked() && checked().size() >= limit) return;
                file.setChecked(!file.isChecked());
                notifyItemChanged(holder.getBindingAdapterPosition());
                showCount();
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
