/*
 * Binds one title of a category grid into the item_user_hot_vod layout: convert hides the rating,
 * fills the name and note, and either loads the picture or shows the placeholder.
 */
package com.github.tvbox.osc.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.Movie;
import com.lorretec.ActivityHelper;
import com.lorretec.AdapterBase;
import com.lorretec.UrlHelper;
import com.lorretec.ViewHolder;

import java.util.ArrayList;

/** A category's grid of titles (Movie.Video): picture, name and note. */
public class GridAdapter extends AdapterBase {
    public GridAdapter() {
        // Starts with an empty list; the grid's titles arrive later through setNewData or setList.
        super(R.layout.item_user_hot_vod, new ArrayList());
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        Movie.Video video = (Movie.Video) item;
        holder.getView(R.id.tvRate).setVisibility(View.GONE);
        holder.setText(R.id.tvName, video.name);
        holder.setText(R.id.tvNote, video.note);
        // A null or empty note hides its line, so the name is not followed by a blank row.
        holder.getView(R.id.tvNote).setVisibility(TextUtils.isEmpty(video.note) ? View.GONE : View.VISIBLE);
        ImageView thumb = holder.getView(R.id.ivThumb);
        // With no picture, the placeholder is set directly and no image request is made; otherwise
        // the address goes through UrlHelper.resolveUrl first.
        if (TextUtils.isEmpty(video.pic)) {
            thumb.setImageResource(R.drawable.img_loading_placeholder);
        } else {
            ActivityHelper.loadRoundedImage(UrlHelper.resolveUrl(video.pic), thumb, 10.0F);
        }
    }
}
