/*
 * Feeds an AdapterView with search rows of three layouts: plain keyword rows, contact rows and a
 * load-more board row. getItemViewType maps each model's type code to a layout, and getView
 * inflates or reuses a row with its ButterKnife holder for that layout, then fills it. Clicks on
 * contacts and on the board are sent to the presenter of the hosting InputSearchActivity, so the
 * context passed in must be that activity.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchContactInfo;
import com.veldalio.beautifulchina.mvp.ui.activity.InputSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class InputSearchHybridAdapter extends BaseAdapter {

  /**
   * Layout codes stay within 0..2 because getViewTypeCount returns 3, and BaseAdapter requires
   * view types below that count.
   */
  private static final int LAYOUT_ONLINE = 0;
  private static final int LAYOUT_CONTRACT = 1;
  private static final int LAYOUT_BOARD = 2;

  private Context mContext;
  private LayoutInflater mInflater;

  /**
   * The list is shared with the caller, not copied, and the initial empty list is replaced by the
   * constructor.
   */
  private List<InputSearchBaseModel> list = new ArrayList<InputSearchBaseModel>();
  /**
   * Chooses the icon of plain keyword rows: the search icon when true, the history icon when
   * false.
   */
  private boolean isSuggest;

  public InputSearchHybridAdapter(Context context, List<InputSearchBaseModel> list, boolean isSuggest) {
    this.mContext = context;
    this.list = list;
    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.isSuggest = isSuggest;
  }

  @Override
  public int getCount() {
    return this.list.size();
  }

  @Override
  public Object getItem(int position) {
    return this.list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return 3;
  }

  @Override
  public int getItemViewType(int position) {
    // Model type 1 or any unmatched type gives LAYOUT_ONLINE; 2 gives the contact layout and 3 the
    // board. For example, a type 5 model is drawn as a keyword row.
    int result = LAYOUT_ONLINE;
    switch (list.get(position).getType()) {
      case 1:
        result = LAYOUT_ONLINE;
        break;
      case 2:
        result = LAYOUT_CONTRACT;
        break;
      case 3:
        result = LAYOUT_BOARD;
        break;
    }
    return result;
  }

  public void addItem(List<InputSearchBaseModel> list) {
    // Swaps in the given list by reference; rows only redraw after notifyDataSetChanged.
    this.list = list;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolderOnline onlineHolder = null;
    ViewHolderContract contactHolder = null;
    ViewHolderBoard boardHolder = null;
    final int type = getItemViewType(position);
    // A recycled convertView is cast to the holder of the current layout, which holds because the
    // framework only hands back views of the matching view type.
    if (convertView == null) {
      switch (type) {
        case LAYOUT_ONLINE:
          convertView = mInflater.inflate(R.layout.suggest_listitem, null);
          onlineHolder = new ViewHolderOnline(convertView);
          convertView.setTag(onlineHolder);
          break;
        case LAYOUT_CONTRACT:
          convertView = mInflater.inflate(R.layout.contact_listitem, null);
          contactHolder = new ViewHolderContract(convertView);
          convertView.setTag(contactHolder);
          break;
        case LAYOUT_BOARD:
          convertView = mInflater.inflate(R.layout.input_search_item_board, null);
          boardHolder = new ViewHolderBoard(convertView);
          convertView.setTag(boardHolder);
          break;
      }
    } else {
      switch (type) {
        case LAYOUT_ONLINE:
          onlineHolder = (ViewHolderOnline) convertView.getTag();
          break;
        case LAYOUT_CONTRACT:
          contactHolder = (ViewHolderContract) convertView.getTag();
          break;
        case LAYOUT_BOARD:
          boardHolder = (ViewHolderBoard) convertView.getTag();
          break;
      }
    }

    switch (type) {
      case LAYOUT_ONLINE:
        final InputSearchBaseModel baseModel = (InputSearchBaseModel) getItem(position);
        onlineHolder.suggestText.setText(baseModel.keyWord);
        // Stores the row position on the button so a listener set elsewhere can tell which row was
        // tapped.
        onlineHolder.suggestButton.setTag(position);
        if (isSuggest) {
          // 推荐页面
          onlineHolder.suggestIcon.setBackgroundResource(R.mipmap.search_icon);
        } else {
          // 搜索历史纪录
          onlineHolder.suggestIcon.setBackgroundResource(R.mipmap.search_history_icon);
        }
        break;
      case LAYOUT_CONTRACT:
        // Type 2 models must be InputSearchContactInfo instances or this cast throws.
        final InputSearchContactInfo contactInfo = (InputSearchContactInfo) getItem(position);
        contactHolder.cName.setText(contactInfo.name);
        contactHolder.cNumber.setText(contactInfo.number);
        // Listeners are set on every bind, not only on inflation, so a reused row calls the
        // presenter with its current contact; tapping the dial button or the row itself does the
        // same thing.
        contactHolder.dialbtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ((InputSearchActivity) mContext).presenter.gotoDialActivity(contactInfo);
          }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((InputSearchActivity) mContext).presenter.gotoDialActivity(contactInfo);
          }
        });
        break;
      case LAYOUT_BOARD:
        // The board row shows no model data; its button asks the presenter to show the full
        // suggestion list.
        boardHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((InputSearchActivity) mContext).presenter.showAllSuggestListFunc();
          }
        });
        break;
    }
    return convertView;
  }

  /**
   * Holder fields are package-private so ButterKnife's binding classes can assign them.
   */
  public static class ViewHolderOnline {

    @BindView(R.id.suggest_icon) ImageView suggestIcon;
    @BindView(R.id.suggest_text) TextView suggestText;
    @BindView(R.id.suggest_button) ImageButton suggestButton;

    public ViewHolderOnline(View view) {
      ButterKnife.bind(this, view);
    }
  }

  class ViewHolderContract {

    @BindView(R.id.name) TextView cName;
    @BindView(R.id.number) TextView cNumber;
    @BindView(R.id.dial) ImageButton dialbtn;

    public ViewHolderContract(View view) {
      ButterKnife.bind(this, view);
    }
  }

  class ViewHolderBoard {

    @BindView(R.id.btn_load_more) Button moreBtn;

    public ViewHolderBoard(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
