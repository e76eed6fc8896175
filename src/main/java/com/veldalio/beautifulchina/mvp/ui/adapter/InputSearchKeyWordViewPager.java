/*
 * Shows search keywords as swipeable pages of grid cells, six per page, with a row of indicator
 * dots and timed auto-advance. setData stores the caller's Handler, listeners and models;
 * initViewPager then builds one GridView and one dot per page, and setupViewPager attaches them to
 * the ViewPager and starts the timer. The timer runs through the Handler: scrollRunnable sends
 * MSG_SCROLL, and setHandleMessage advances a page and reposts the runnable, so the loop continues
 * only while the handler's message code calls setHandleMessage. Touches pause and resume the
 * timer, and page changes move the highlighted dot.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class InputSearchKeyWordViewPager extends FrameLayout implements ViewPager.OnPageChangeListener{
  /**
   * 默认消息
   */
  private static final int MSG_SCROLL = 120;

  /**
   * Supplied by setData; every timer step is posted to it, and setWheelView does nothing while it
   * is null.
   */
  private Handler handler;
  private InputSearchGridViewAdapter.GridItemListener gridItemListener;
  private OnClickListener clickListener;

  private List<View> mPagerViewList = new ArrayList<View>();
  private List<InputSearchBaseModel> models = new ArrayList<>();

  //每页多少个item
  private int mPagerSize = 6;

  private Context mContext;
  private int currentDot = 0;
  private boolean cycle = true;
  private boolean autoScroll = true;
  private long scrollDelay = 4000;

  private ViewPager mViewPager;
  private LinearLayout indicatorLayout;
  private LayoutInflater inflater;
  private GridView gridView;
  private TextView deleteView;

  /**viewpager的页数*/
  private int pageCount;

  public InputSearchKeyWordViewPager(Context context) {
    super(context);
  }

  /**
   * Only this constructor keeps the context and inflates the layout, and every other method reads
   * the views found there.
   */
  public InputSearchKeyWordViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView();
  }

  private void initView() {
    inflater = LayoutInflater.from(mContext);
    View view = inflater.inflate(R.layout.layout_keyword_viewpager, this, true);
    mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
    indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_dot);
    deleteView = (TextView) view.findViewById(R.id.delete_viewpager);
  }

  private Runnable scrollRunnable = new Runnable() {

    @Override
    public void run() {
      handler.sendEmptyMessage(MSG_SCROLL);
    }
  };

  /**
   * Moves one page forward with animation and queues the next step scrollDelay later, so each call
   * keeps the cycle running.
   */
  public void setHandleMessage() {
    int item = mViewPager.getCurrentItem() + 1;
    mViewPager.setCurrentItem(item, true);

    handler.postDelayed(scrollRunnable, scrollDelay);
  }

  public void setData(Handler handler, List<InputSearchBaseModel> models, InputSearchGridViewAdapter.GridItemListener gridItemListener, OnClickListener clickListener) {
    bindData(handler, models, gridItemListener, clickListener);
  }

  private void bindData(Handler handler, List<InputSearchBaseModel> models, InputSearchGridViewAdapter.GridItemListener gridItemListener, OnClickListener clickListener) {
    this.handler = handler;
    this.gridItemListener = gridItemListener;
    this.clickListener = clickListener;
    this.models = models;
    initViewPager();
    setupViewPager();

  }

  /**
   * Hides the whole view when there are no models. Pages and dots are appended to the existing
   * lists, which are not cleared first.
   */
  private void initViewPager() {
    if(models==null||models.size()==0){
      this.setVisibility(GONE);
    }else{
      //计算viewpager的个数
      double pageNumber = models.size() * 1.0 / mPagerSize;
      // Pages round up: 13 models at 6 per page give 2.17, so 3 pages, with the last holding one
      // item.
      pageCount = (int) Math.ceil(pageNumber);
      if (pageCount != 0) {
        // Both branches build the same pages: one GridView per page, each given the full model
        // list plus its page index and page size, and one dot inflated into the indicator row.
        if (isCycle()) {
          for (int i = 0; i < pageCount; i++) {
            gridView = (GridView) inflater.inflate(R.layout.gridview, mViewPager, false);
            gridView.setAdapter(new InputSearchGridViewAdapter(mContext, models, i, mPagerSize, gridItemListener));
            mPagerViewList.add(gridView);
            indicatorLayout.addView(inflater.inflate(R.layout.ll_radius, mViewPager, false));
          }
        } else {
          for (int i = 0; i < pageCount; i++) {
            gridView = (GridView) inflater.inflate(R.layout.gridview, mViewPager, false);
            gridView.setAdapter(new InputSearchGridViewAdapter(mContext, models, i, mPagerSize, gridItemListener));
            mPagerViewList.add(gridView);
            indicatorLayout.addView(inflater.inflate(R.layout.ll_radius, mViewPager, false));
          }
        }
        if (mPagerViewList == null || mPagerViewList.size() == 0) {
          this.setVisibility(GONE);
        }else {
          deleteView.setOnClickListener(clickListener);
        }
      }
    }
  }

  /**
   * 设置viewpager
   */
  private void setupViewPager() {
    //没有页面时不设置
    if (mPagerViewList.isEmpty()) {
      return;
    }
    // Starts on a multiple of the page count so the first page and first dot line up: with 3 pages
    // 16383 stays as is, and with 2 pages it becomes 16382.
    int midPosition = 16383;
    midPosition = midPosition - midPosition % mPagerViewList.size();
    View view = indicatorLayout.getChildAt(0);
    // Marks the first dot selected; currentDot starts at 0 to match.
    view.findViewById(R.id.ll_indicator).setBackgroundResource(R.drawable.indicator_select);
    mViewPager.setOnPageChangeListener(this);
    mViewPager.setAdapter(new ViewPagersAdapter(mPagerViewList));
    mViewPager.setCurrentItem(midPosition);
    mViewPager.setOnTouchListener(new PagerTouchListener());
    //设置轮询
    setWheelView(true);
  }

  private boolean isCycle() {
    return cycle;
  }

  /**
   * Always turns cycling on. Removing before posting keeps repeated calls from stacking pending
   * scrollRunnable steps.
   */
  public void setWheelView(boolean autoScroll) {
    this.autoScroll = autoScroll;
    setIsCycle(true);
    if (autoScroll) {
      if (handler != null) {
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, scrollDelay);
      }
    } else {
      if (handler != null) {
        handler.removeCallbacks(scrollRunnable);
      }
    }
  }

  public void setIsCycle(boolean isCycle) {
    this.cycle = isCycle;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    AppLogger.e("KeyWordViewPager","position:"+position);
    if (isCycle()) {
      // With cycling on, reaching position 0 jumps without animation to the position equal to the
      // page count, and reaching 32766 jumps to the last page index.
      if (position == 0) {
        mViewPager.setCurrentItem(mPagerViewList.size(), false);
      } else if (position == 32766) {
        mViewPager.setCurrentItem(mPagerViewList.size() - 1, false);
      }

    }
    // Resets the old dot, then selects position modulo page count: with 3 pages, position 16385
    // selects dot 2.
    indicatorLayout.getChildAt(currentDot).findViewById(R.id.ll_indicator).setBackgroundResource(R.drawable.indicator_normal);
    indicatorLayout.getChildAt(position % mPagerViewList.size()).findViewById(R.id.ll_indicator).setBackgroundResource(R.drawable.indicator_select);
    currentDot = position % mPagerViewList.size();
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  private class PagerTouchListener implements OnTouchListener {

    float x = 0;
    float y = 0;

    @Override public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          x = event.getX();
          y = event.getY();
          break;
        case MotionEvent.ACTION_UP:

          // Resumes auto-scroll scrollDelay after the finger lifts, in place of any step still
          // pending.
          handler.removeCallbacks(scrollRunnable);
          handler.postDelayed(scrollRunnable, scrollDelay);
          break;
        case MotionEvent.ACTION_MOVE:
          // A move with no horizontal change returns true, consuming the event before the pager
          // sees it; any horizontal change cancels the pending step and lets the pager scroll.
          if (event.getX() - x == 0) {
            return true;
          } else {
            handler.removeCallbacks(scrollRunnable);
          }
          break;
      }
      return false;
    }
  }
}
