/*
 * Lists the playlists CollectUtil returns for one type, in reverse of the query order, and lets
 * the user remove an entry after confirming in a dialog. setSelfList must be called before
 * onBegin, which passes the flag to the adapter only once. type is read on every getList call. The
 * list is rebuilt from storage on the first load, on every resume and after each deletion. Each
 * rebuild clears the adapter first, so repeated calls replace rows instead of duplicating them.
 */
package com.easy.qqcloudmusic.fragment;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.adapter.CollectSongListAdapter;
import com.drarifen.customlibrary.db.dao.CollectBean;
import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.help.DragStartListener;
import com.drarifen.customlibrary.help.MoveAndSwipeHelpCallBack;
import com.drarifen.customlibrary.interfaces.OnAdapterClickListener;
import com.drarifen.customlibrary.interfaces.OnDialogClickListener;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.LogUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.drarifen.customlibrary.widget.BaseDialog;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class CollectSongListFragment extends BaseFragment implements DragStartListener, OnAdapterClickListener<CollectBean>{

    private RecyclerView rv;
    private CollectSongListAdapter collectSongListAdapter;
    private int type;
    private ItemTouchHelper itemTouchHelper;
    private MoveAndSwipeHelpCallBack moveAndSwipeHelpCallBack;
    private BaseDialog dialog;
    private boolean isselflist = false;

    /**
     * Takes effect only if called before onBegin builds the adapter.
     */
    public void setSelfList(boolean selfList) {
        isselflist = selfList;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_collectsonglist;
    }

    @Override
    public void onBegin() {
        collectSongListAdapter = new CollectSongListAdapter();
        collectSongListAdapter.setSelfList(isselflist);
        collectSongListAdapter.setOnAdapterClickListener(this);
        collectSongListAdapter.setCollect(true);
        ViewUtil.setRecycle(activity, rv, collectSongListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getList();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onLoad() {
        getList();
    }

    public void getList(){
        collectSongListAdapter.clear();
        List<CollectBean> list = CollectUtil.query(activity, type);
        // Reverses the queried order, so rows A, B, C from the query display as C, B, A.
        Collections.reverse(list);
        if(list != null && !list.isEmpty()){
            collectSongListAdapter.addDataAll(list);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void setOnItemClick(CollectBean data, int position) {
        // An entry whose playlist id is "0" cannot be removed. Clicking it does nothing.
        if(data.getPlaylist_id().equals("0")){
            return;
        }
        dialog = DialogUtil.showDialog(activity, dialog, R.layout.dialog_one, new OnDialogClickListener() {
            @Override
            public void onClick(int position, String message, int type) {
                dialog.dismiss();
                LogUtil.log("delcollect",new Gson().toJson(data));
                // The row is deleted from storage and the whole list is then re-queried, rather
                // than removing one item from the adapter.
                CollectUtil.delete(activity, data);
                getList();
            }
        }, "是否确定取消收藏该歌单？");
    }

    @Override
    public void initData(String httpUrl, String data) {

    }

}
