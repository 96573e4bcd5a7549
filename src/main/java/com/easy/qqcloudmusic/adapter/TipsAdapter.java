/*
 * Binds one search result row per site into item_tips: the site name and icon, a nested list, and
 * a "more" link. Each row picks the first non-empty kind among songs, playlists, artists and
 * albums. It stamps every item with the site's id and fills a new adapter of the matching type
 * with at most SHOW items. The more link shows only when has_more is "1"; with no listener, it
 * opens SerachMoreActivity with the row's title and the setInfo input written into the bean.
 */
package com.easy.qqcloudmusic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.drarifen.customlibrary.util.GlideUtil;
import com.drarifen.customlibrary.util.VertifyUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.SerachMoreActivity;
import com.easy.qqcloudmusic.entity.AlbumBean;
import com.easy.qqcloudmusic.entity.SingBean;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.entity.SongListBean;
import com.easy.qqcloudmusic.entity.TipsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per site: its first results and, when the site has more, a "more" link.
 */
public class TipsAdapter extends BaseRecycleAdapter<TipsBean> {

    /**
     * first(list) cuts each kind to at most this many items.
     */
    private static final int SHOW = 3;
    private String input = "";

    public void setInfo(int type, String input) {
        this.input = input;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tips;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final TipsBean bean, final int position) {
        ((TextView) holder.getView(R.id.tips_name)).setText(bean.getSite_name());
        GlideUtil.showCircle(context, bean.getSite_pic_url(), (ImageView) holder.getView(R.id.tips_img));
        String title;
        BaseRecycleAdapter adapter;
        // The order is fixed: a site with songs shows only songs, even if it also has playlists.
        if (!VertifyUtil.isEmpty(bean.getSongs())) {
            title = "歌曲";
            for (SongBean b : bean.getSongs()) b.setSite_id(bean.getSite_id());
            // A new child adapter is built on each bind, so a recycled row's nested list never
            // keeps the previous row's items.
            SongAdapter songAdapter = new SongAdapter();
            songAdapter.addDataAll(first(bean.getSongs()));
            adapter = songAdapter;
        } else if (!VertifyUtil.isEmpty(bean.getPlaylists())) {
            title = "歌单";
            for (SongListBean b : bean.getPlaylists()) b.setSite_id(bean.getSite_id());
            SongListsAdapter listsAdapter = new SongListsAdapter();
            listsAdapter.addDataAll(first(bean.getPlaylists()));
            adapter = listsAdapter;
        } else if (!VertifyUtil.isEmpty(bean.getArtists())) {
            title = "歌手";
            for (SingBean b : bean.getArtists()) b.setSite_id(bean.getSite_id());
            SingAdapter singAdapter = new SingAdapter();
            singAdapter.addDataAll(first(bean.getArtists()));
            adapter = singAdapter;
        } else {
            // Albums are the fallback, so a row with no non-empty list still gets an empty
            // AlbumAdapter; a null albums list is skipped rather than iterated.
            title = "专辑";
            AlbumAdapter albumAdapter = new AlbumAdapter();
            if (bean.getAlbums() != null) {
                for (AlbumBean b : bean.getAlbums()) b.setSite_id(bean.getSite_id());
                albumAdapter.addDataAll(first(bean.getAlbums()));
            }
            adapter = albumAdapter;
        }
        ViewUtil.setRecycle(context, (RecyclerView) holder.getView(R.id.rv), adapter);
        // Copied into a final local so that the click listener can read it.
        final String titles = title;
        View more = holder.getView(R.id.tips_more);
        more.setVisibility("1".equals(bean.getHas_more()) ? View.VISIBLE : View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.setOnItemClick(bean, position);
                    return;
                }
                bean.setM_titles(titles);
                bean.setM_input(input);
                SongAdapter.open(context, new Intent(context, SerachMoreActivity.class).putExtra("bean", bean));
            }
        });
    }

    private static <E> List<E> first(List<E> list) {
        // subList is only a view of the site's list; wrapping it in a new ArrayList hands over a
        // separate list. For example, 5 songs give items 0 to 2, and 2 songs give both.
        return new ArrayList<>(list.subList(0, Math.min(SHOW, list.size())));
    }
}
