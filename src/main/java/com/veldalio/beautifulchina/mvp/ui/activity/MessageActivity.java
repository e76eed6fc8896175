/*
 * Lists pushed messages from the WebURLContentProvider message table through a CursorAdapter,
 * sorted by _id descending. A click reads url and type from the clicked row, sets that row's
 * isbrowsed to 1 and reloads the list by swapping in a fresh cursor. It then opens the message, so
 * the unread dot is gone when the user comes back.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.data.WebURLContentProvider;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.view.CustomActionBar;

/**
 * 消息推送: 本地保存的推送消息, 新的在前; 点开一条即标为已读(isbrowsed = 1)
 */
public class MessageActivity extends BaseActivity {

    private ListView listView;
    private MessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews() {
        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionbar);
        actionBar.setLeftViewImg(R.mipmap.back);
        actionBar.setTitleView(getResources().getString(R.string.my_message));
        actionBar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.lv_message);
        // Shown instead of the list while the cursor has no rows.
        listView.setEmptyView(findViewById(R.id.tv_message_empty));
        adapter = new MessageAdapter(this, queryMessages());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // url and type are read here, before markBrowsed swaps the cursor, because
                // changeCursor closes the old cursor that this row points into.
                Cursor cursor = (Cursor) adapter.getItem(position);
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                // The id passed by CursorAdapter is the row's _id column, which markBrowsed
                // matches.
                markBrowsed(id);
                openMessage(type, url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting a null cursor closes the last one queried.
        adapter.changeCursor(null);
    }

    private Cursor queryMessages() {
        return getContentResolver().query(WebURLContentProvider.MESSAGE_URI, null, null, null, "_id DESC");
    }

    private void markBrowsed(long id) {
        ContentValues values = new ContentValues();
        values.put("isbrowsed", 1);
        getContentResolver().update(WebURLContentProvider.MESSAGE_URI, values, "_id=?",
                new String[]{String.valueOf(id)});
        // The adapter was built with flags 0, so it never requeries on its own; swapping in a new
        // cursor is how the change to the dot shows up.
        adapter.changeCursor(queryMessages());
    }

    /**
     * 同推送点击: 类型 2 打开搜索结果, 其余打开详情
     */
    private void openMessage(String type, String url) {
        Intent intent;
        // Comparing from the constant side lets a null type fall through to the detail page.
        if ("2".equals(type)) {
            intent = new Intent(this, CommonSearchResultActivity.class);
            intent.putExtra("url", url);
        } else {
            intent = new Intent(this, VerticalDetailActivity.class);
            intent.putExtra("newsShowUrl", url);
        }
        startActivity(intent);
    }

    private static class MessageAdapter extends CursorAdapter {

        MessageAdapter(Context context, Cursor cursor) {
            super(context, cursor, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view.findViewById(R.id.tv_message_title)).setText(cursor.getString(cursor.getColumnIndex("title")));
            ((TextView) view.findViewById(R.id.tv_message_content)).setText(cursor.getString(cursor.getColumnIndex("content")));
            ((TextView) view.findViewById(R.id.tv_message_time)).setText(cursor.getString(cursor.getColumnIndex("time")));
            // 未读的消息前有红点
            boolean browsed = cursor.getInt(cursor.getColumnIndex("isbrowsed")) == 1;
            // INVISIBLE keeps the dot's space so read and unread rows line up; any isbrowsed value
            // other than 1 shows the dot.
            view.findViewById(R.id.img_message_unread).setVisibility(browsed ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
