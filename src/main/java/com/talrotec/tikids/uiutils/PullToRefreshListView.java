/*
 * A ListView with a header that stays hidden above the rows until the user drags down from the
 * top, showing an arrow, text and a progress bar as it moves through pull, release and refreshing
 * states. onScroll records the first visible position; onTouchEvent uses it to start a pull, moves
 * the header by changing its top padding, and on release either hides the header or enters the
 * refreshing state and calls the registered ActionListener. Pull handling is active only after
 * setOnRefreshListener, and the caller must call onRefreshComplete to hide the header when its
 * refresh finishes.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    // 手松开状态  
    private static final int RELEASE_TO_REFRESH = 0;
    // 下拉状态  
    private static final int PULL_TO_REFRESH = 1;
    // 下拉或松手执行刷新时状态  
    private static final int REFRESHING = 2;
    // 原始状态  
    private static final int RESET = 3;
    // 反弹状态
    private static final int BOUNCE_BACK = 4;
    // 下拉箭头旋转动画时间  
    private static final int ROTATE_ANIM_DURATION = 250;
    int scrollMode = 1;
    /**
     * Y coordinate in pixels where the current pull began; all header offsets are measured from
     * it.
     */
    private int startY;
    private int firstVisibleItem;
    /**
     * True from the touch that starts a pull at the top until the finger lifts, so startY is not
     * reset mid-gesture.
     */
    private boolean pulling;
    /**
     * Set on entering release-to-refresh, so a later drop back to pull-to-refresh plays the
     * reverse arrow animation once.
     */
    private boolean bounceBack;
    private LayoutInflater inflater;
    private RelativeLayout headerView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView headerText;
    private TextView updatedAtView;
    /**
     * Measured header height capped at maxHeaderHeight; used both as the hidden top offset and as
     * the pull threshold.
     */
    private int headerHeight;
    private int headerWidth;
    /**
     * Cap in pixels on headerHeight, so the release threshold is at most 30 px of scaled pull,
     * which is 90 px of finger travel.
     */
    private int maxHeaderHeight =30;
    private int state;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    private ActionListener refreshListener;
    /**
     * Gates all pull handling in onTouchEvent; set only by setOnRefreshListener.
     */
    private boolean hasListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from both constructors: inflates and measures the header, adds it as the first row
     * and builds the two arrow rotations.
     */
    private void init(Context context) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against this list for layout params but not attached; addHeaderView below adds
        // it.
        headerView = (RelativeLayout)inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        arrowImage = (ImageView)headerView.findViewById(R.id.pull_to_refresh_image);
        final int w = 70;
        final int h = 50;
		//设置箭头图片的长宽
        arrowImage.setMinimumWidth(w);
        arrowImage.setMinimumHeight(h);
        progressBar = (ProgressBar)headerView.findViewById(R.id.pull_to_refresh_progress);
        headerText = (TextView)headerView.findViewById(R.id.pull_to_refresh_text);
        updatedAtView = (TextView)headerView.findViewById(R.id.pull_to_refresh_updated_at);
        // The updated-at line stays hidden for the life of the view.
        updatedAtView.setVisibility(View.GONE);
        final RelativeLayout localRelativeLayout = headerView;
        ViewGroup.LayoutParams localLayoutParams = localRelativeLayout.getLayoutParams();
        // A fresh inflation may carry no layout params, so fall back to match-parent width and
        // wrap-content height to have values to measure with.
        if (localLayoutParams == null)
            localLayoutParams = new ViewGroup.LayoutParams(-1, -2);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, localLayoutParams.width);
        int lpHeight = localLayoutParams.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; otherwise the height is unspecified so the
        // header reports its natural height.
        if (lpHeight > 0)
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        else
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        localRelativeLayout.measure(childWidthSpec, childHeightSpec);
        headerHeight = this.headerView.getMeasuredHeight();
        // Example: a measured height of 80 px becomes 30, and RESET then sets top padding -30.
        if(maxHeaderHeight < headerHeight) {
        	headerHeight = maxHeaderHeight; 
        }
        headerWidth = this.headerView.getMeasuredWidth();
        headerView.invalidate();
        // Passing false makes the header unselectable; it sits at position 0, so firstVisibleItem
        // 0 means the header row is at the top.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);
        //添加箭头动画
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator()); 
		flipAnimation.setDuration(ROTATE_ANIM_DURATION);
		// Fill-after keeps the arrow flipped after the animation ends, until clearAnimation or the
		// reverse flip.
		flipAnimation.setFillAfter(true);
		
		// Turns the arrow back from -180 to 0 degrees in 200 ms.
		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(200);
		reverseFlipAnimation.setFillAfter(true);
		//默认为非刷新状态
        state = RESET;
        hasListener = false;
    }

	/**
	 * 下拉刷新界面切换状态
	 */
    private void updateHeader() {
        // For the two pull states only the widgets change here; onTouchEvent sets their padding,
        // while REFRESHING and RESET set it here.
        switch (state) {
            case RELEASE_TO_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
                //清除动画
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipAnimation);
                headerText.setText(R.string.pull_to_refresh_release_label);
                break;
            case PULL_TO_REFRESH:
              	progressBar.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);            
                //清除动画
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // Only after a visit to release-to-refresh does the arrow animate back; a first
                // pull shows it unrotated.
                if(bounceBack) {
                	bounceBack = false;
                	arrowImage.clearAnimation();
                	arrowImage.startAnimation(reverseFlipAnimation);
                	headerText.setText(R.string.kbmc_pull_to_refresh_pull_label);
                } else {
                	headerText.setText(R.string.kbmc_pull_to_refresh_pull_label);
                }
                break;
            case REFRESHING:
                // Zero top padding shows the whole header while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                headerText.setText(R.string.pull_to_refresh_refreshing_label);
                break;
            case RESET:
                // Negative padding equal to headerHeight slides the header up out of view.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
                headerText.setText( "已经加载完毕- DONE ");
                break;
        }
    }

    /**
     * 刷新完成，listView恢复初始状态
     */
    public final void onRefreshComplete() {
        // The only way out of REFRESHING; move and release events leave that state untouched until
        // this is called.
        state = RESET;
        updateHeader();
    }

    public final void setBaseAdapter(BaseAdapter baseAdapter) {
        super.setAdapter(baseAdapter);
    }

    public final void setOnRefreshListener(ActionListener refreshListener) {
        this.refreshListener = refreshListener;
        // Set even when null is passed; the gesture still runs but the callback is skipped.
        hasListener = true;
    }

    /**
     * 滚动可见物体时调用
     * 
     * @param view
     *            视图
     * @param firstVisibleItem
     *            第一个可见的item项的index
     * @param visibleItemCount
     *            可见item项的总数量
     * @param totalItemCount
     *            item项总数量
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored for onTouchEvent, which starts a pull only while position 0, the header, is the
        // first visible row.
        this.firstVisibleItem = firstVisibleItem;
    }

    /**
     * 滚动状态改变时调用
     * 
     * @param view
     *            视图
     * @param scrollState
     *            ListView当前滚动状态
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 触屏事件
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener every event goes straight to normal list handling.
        if (hasListener) {
            switch (event.getAction()) {
            // 按下屏幕
            case MotionEvent.ACTION_DOWN:
                // A pull may start on touch down only at the top and only once per gesture.
                if (firstVisibleItem == 0 && !pulling) {
                    pulling = true;
                    startY = (int)event.getY();
                }
                break;
            // 放开屏幕
            case MotionEvent.ACTION_UP:
                // A release while refreshing leaves that state alone; the pull flags below are
                // cleared in every case.
                if (state != REFRESHING && state != BOUNCE_BACK) {
                    // Released before the threshold: hide the header with no refresh.
                    if (state == PULL_TO_REFRESH) {
                        state = RESET;
                        updateHeader();
                    }
                    // Released past the threshold: show the full header with the spinner and start
                    // the refresh.
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        updateHeader();
                        if (refreshListener != null) {
                            refreshListener.onAction();
                        }
                    }
                }
                // Clearing pulling lets the next gesture record a new startY.
                pulling = false;
            	bounceBack = false;
                break;
            // 滑动屏幕
            case MotionEvent.ACTION_MOVE:
                int currentY = (int)event.getY();  //获取当前屏幕Y坐标(px)
                // A drag that scrolls the list to the top starts a pull from the current point, so
                // one motion can scroll and then pull.
                if (!pulling && firstVisibleItem == 0) {
                    pulling = true;
                    startY = currentY;
                }
                // Each check below is a separate if, so one move event can pass through several
                // states, such as RESET to PULL_TO_REFRESH followed by its padding update.
                if (state != REFRESHING && pulling && state != BOUNCE_BACK) {              	
                   //由释放刷新状态，回到下拉刷新状态或初始状态
                    if (state == RELEASE_TO_REFRESH) {
                    	// Pins the list at the top so the drag moves the header instead of
                    	// scrolling rows.
                    	setSelection(0);
						// Finger travel is divided by 3, so the header moves at a third of finger
						// speed. Example: headerHeight 30 and 60 px of travel gives 20, below 30,
						// so the state drops back to pull-to-refresh.
						if(((currentY - startY)/3) < headerHeight && currentY - startY > 0) {
							state = PULL_TO_REFRESH;
							updateHeader();
						}else if(currentY - startY <=0) {
							state = RESET;
							updateHeader();
						}

                    }
                    // 由下拉刷新状态转变到释放刷新状态
                    if (state == PULL_TO_REFRESH) {
                		setSelection(0);
						// Example: with headerHeight 30, 90 px of travel gives 30 and crosses into
						// release-to-refresh, arming the reverse animation.
						if(((currentY - startY)/3) >= headerHeight) {
							state = RELEASE_TO_REFRESH;
							bounceBack = true;
							updateHeader();
						}
						else if(currentY - startY <=0) {
							state = RESET;
							updateHeader();
						}
                    }
                    // 由done状态转变到下拉刷新状态
                    if (state == RESET) {
                        // Any downward travel from startY starts the pull display.
                        if (currentY - startY > 0) {
                            state = PULL_TO_REFRESH;
                            updateHeader();
                        }
                    }
                    //更新headView的size
                    if (state == PULL_TO_REFRESH) {
                    	// Example: headerHeight 30 and 45 px of travel gives -30 + 15 = -15, so
                    	// half of the header shows.
                    	headerView.setPadding(0, -1*headerHeight + (currentY - startY)/3, 0, 0);
                    } 
                    //更新headView的paddingTop的值
                    //注意对下面的条件判断它是一个新的判断句，不是else if
                 	if (state == RELEASE_TO_REFRESH) {
                		// Same offset formula; past the threshold the padding turns positive, e.g.
                		// 120 px of travel gives 40 - 30 = 10.
                		headerView.setPadding(0,(currentY - startY)/3 - headerHeight ,0, 0);
                	}
                }
                break;
            }
        }
    	// Always passed on so the list keeps its normal scrolling and clicks.
    	return super.onTouchEvent(event);    
    }

}
