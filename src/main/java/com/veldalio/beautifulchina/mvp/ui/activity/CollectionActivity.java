/*
 * Shows the user's saved collection in a list whose rows scroll sideways to reveal a delete
 * button. Items are read from SharedPreferences as JSON into collectionItems, the only list the
 * adapter reads. Each delete removes the item from that list, writes the whole list back and
 * refreshes the view. Tapping a row's content opens the item's url in VerticalDetailActivity.
 * initViews sets up the delete listener before the adapter can bind any row that uses it.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.data.CollectionItem;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.view.CollectionView;
import com.veldalio.beautifulchina.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: 本地保存的收藏列表, 左滑一行露出删除菜单, 点击一行打开该收藏
 */
public class CollectionActivity extends BaseActivity implements CollectionView {

    /**
     * 收藏保存在 SharedPreferences "collection" 的 "items" 中, 为 CollectionItem 的 JSON 数组
     */
    public static final String PREFS_NAME = "collection";
    /**
     * loadCollection and saveCollection both use this name and key, so changing either one leaves
     * data already stored unread.
     */
    public static final String KEY_ITEMS = "items";

    /**
     * Starts empty and is filled once in initViews; the adapter and the save both work on this
     * list.
     */
    private List<CollectionItem> collectionItems = new ArrayList<>();
    private ListView listView;
    private TextView emptyView;
    private CollectionAdapter adapter;
    private View.OnClickListener deleteListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initViews() {
        initTopBar();
        // initMenu must run before the first bind, because getView attaches deleteListener to
        // every row.
        initMenu();
        initSwipeMenuListView();
        collectionItems.addAll(loadCollection());
        // notifyAdapter also shows the empty hint when nothing was loaded.
        notifyAdapter();
    }

    @Override
    public void initTopBar() {
        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionbar);
        actionBar.setLeftViewImg(R.mipmap.back);
        actionBar.setTitleView(getResources().getString(R.string.my_collection));
        actionBar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                finish();
            }
        });
    }

    /**
     * 每行的菜单只有"删除": 删掉这一条并保存
     */
    @Override
    public void initMenu() {
        deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the item bound in getView; List.remove(Object) drops the first
                // element equal to it.
                CollectionItem item = (CollectionItem) v.getTag();
                collectionItems.remove(item);
                // The whole remaining list is written back, so the stored JSON matches what is
                // shown.
                saveCollection();
                notifyAdapter();
                showToast(getResources().getString(R.string.my_delete_done));
            }
        };
    }

    @Override
    public void initSwipeMenuListView() {
        listView = (ListView) findViewById(R.id.lv_collection);
        emptyView = (TextView) findViewById(R.id.tv_collection_empty);
        adapter = new CollectionAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
        // The empty text is toggled here, so every change to the list must go through
        // notifyAdapter.
        emptyView.setVisibility(collectionItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void gotoSelectedCollection(CollectionItem item) {
        // Only the url is passed on; the title and time are not sent.
        Intent intent = new Intent(this, VerticalDetailActivity.class);
        intent.putExtra("newsShowUrl", item.getUrl());
        startActivity(intent);
    }

    private List<CollectionItem> loadCollection() {
        // A missing key gives null, which becomes an empty list on first use.
        String json = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_ITEMS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds CollectionItem objects rather than
        // generic maps.
        return new Gson().fromJson(json, new TypeToken<List<CollectionItem>>() {
        }.getType());
    }

    private void saveCollection() {
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ITEMS, new Gson().toJson(collectionItems)).apply();
    }

    private class CollectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return collectionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return collectionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an item's id changes when an earlier one is deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so everything below is reset on each bind; a reused row still
            // holds the old item and scroll offset.
            if (convertView == null) {
                convertView = LayoutInflater.from(CollectionActivity.this).inflate(R.layout.item_collection, parent, false);
            }
            final CollectionItem item = collectionItems.get(position);
            // 内容占满一屏宽, 删除菜单在其右侧, 左滑才露出
            View content = convertView.findViewById(R.id.layout_collection_content);
            // Setting the content to the screen width pushes the delete view past the right edge;
            // for example, a 1080-pixel screen gives a 1080-pixel content column.
            content.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
            ((HorizontalScrollView) convertView).scrollTo(0, 0);
            ((TextView) convertView.findViewById(R.id.tv_collection_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_collection_time)).setText(item.getTime());
            // The listener is bound again on each bind, so a recycled row opens its current item.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoSelectedCollection(item);
                }
            });
            View delete = convertView.findViewById(R.id.tv_collection_delete);
            // The tag carries the item to the shared deleteListener, so one listener serves every
            // row.
            delete.setTag(item);
            delete.setOnClickListener(deleteListener);
            return convertView;
        }
    }
}
