/*
 * Lays out three children (header, scrollable content and footer) and shifts all three vertically
 * by the current pull offset, so the user can drag down to refresh or up to load more.
 * dispatchTouchEvent turns finger movement into pullDownDistance or pullUpDistance, and onLayout
 * positions the children from their sum. A state field drives the header and footer texts and
 * icons, and a release past a threshold calls the listener's onRefresh or onLoadMore. A
 * RefreshScheduler timer then sends repeated messages to messageHandler, which steps the offset
 * back toward the threshold while work runs, or toward zero otherwise. Callers end the work with
 * refreshFinish or loadmoreFinish.
 */
package com.prisalin.ralvodex.common.ui.view.pulltorefresh;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.Pullable;
import com.prisalin.ralvodex.common.util.SafeHandler;

import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshLayout extends RelativeLayout {
	// 初始状态
	public static final int INIT = 0;
	// 释放刷新
	public static final int RELEASE_TO_REFRESH = 1;
	// 正在刷新
	public static final int REFRESHING = 2;
	// 释放加载
	public static final int RELEASE_TO_LOAD = 3;
	// 正在加载
	public static final int LOADING = 4;
	// 操作完毕
	public static final int DONE = 5;
	// 当前状态
    private int state = INIT;
	// 刷新回调接口
	private OnRefreshListener refreshListener;
	/** 均匀旋转动画 */
	private RotateAnimation rotateAnim;
	/** 下拉箭头的转180°动画 */
	private RotateAnimation reverseAnim;
	// 下拉的距离（正值）
	private float pullDownDistance = 0;
	// 上拉的距离（负值）
	private float pullUpDistance = 0;
	// 刷新距离
	private float refreshThreshold = 200;
	// 加载距离
	private float loadThreshold = 200;
	// 发生多点触控时为-1，否则为0
	private int touchState;
	// 上一次触摸信息
	private float lastTouchY;
	// 滑动步长
	private float moveStep = 8;
	// 下拉头部，上拉尾部
	private View topWrapper, pullUpWrapper;
	// 内容部分
	private View contentView;
	/**
	 * Header and footer status texts; initViews looks them up during the first onLayout, and they
	 * are null before then.
	 */
	private TextView stateTv, loadStateTv;
	private View refreshView, loadView, refreshingView, loadingView, stateIv,
			loadStateIv;
	/**
	 * Set by the first onLayout, which reads the children and thresholds only once; later size
	 * changes do not update the thresholds.
	 */
	private boolean initialized = false;
	// 正在刷新或加载时是否被手指拖动
	private boolean holdPosition = false;
	// 手指滑动距离与拉动距离的比例
	private float dampingFactor = 2.0f;
	/** 可否下拉开关 */
	private boolean canPullDown = true;
	/** 可否上拉开关 */
	private boolean canPullUp = true;
	/**
	 * Handles one timer tick of the return animation, moving the open side one step back.
	 */
	private SafeHandler messageHandler = new SafeHandler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// The step grows with the total offset: 8 + 5·tan(π/2 · offset / height). With
					// height 1000 and offset 500, tan(π/4) = 1 gives 13 px; at offset 0 it is 8
					// px, so the return is fastest when the bar is pulled far.
					moveStep = (float) (8 + 5 * Math.tan(Math.PI / 2
							/ getMeasuredHeight()
							* (pullDownDistance + Math.abs(pullUpDistance))));
					// Unless the finger pushed the bar during work, a refreshing header or loading
					// footer that has come back to its threshold is set to the threshold and the
					// timer is cancelled.
					if (!holdPosition) {
						if (state == REFRESHING
								&& pullDownDistance <= refreshThreshold) {
							pullDownDistance = refreshThreshold;
							scheduler.cancel();
						} else if (state == LOADING
								&& -pullUpDistance <= loadThreshold) {
							pullUpDistance = -loadThreshold;
							scheduler.cancel();
						}
					}
					// Each tick moves whichever side is open toward zero by moveStep.
					if (pullDownDistance > 0)
						pullDownDistance -= moveStep;
					else if (pullUpDistance < 0)
						pullUpDistance += moveStep;
					// Overshooting past zero clamps to rest, clears the arrow animation, returns
					// to INIT unless work is still running, and stops the timer.
					if (pullDownDistance < 0) {
						pullDownDistance = 0;
						refreshView.clearAnimation();
						if (state != REFRESHING && state != LOADING) {
							changeState(INIT);
						}

						scheduler.cancel();
						requestLayout();
					}
					if (pullUpDistance > 0) {
						pullUpDistance = 0;
						loadView.clearAnimation();
						if (state != REFRESHING && state != LOADING) {
							changeState(INIT);
						}
						scheduler.cancel();
						requestLayout();
					}

					requestLayout();

					// The timer stops once both offsets are exactly zero.
					if (pullDownDistance + Math.abs(pullUpDistance) == 0) {
						scheduler.cancel();
					}
					return false;
				}
			});

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Creates the scheduler that drives messageHandler; both rotation animations use a linear
	 * interpolator so they turn at an even speed.
	 */
	private void init(Context context) {
		scheduler = new RefreshScheduler(messageHandler);
		reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.reverse_anim);
		rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.rotating);
		LinearInterpolator lir = new LinearInterpolator();
		reverseAnim.setInterpolator(lir);
		rotateAnim.setInterpolator(lir);
	}

	/**
	 * Needs topWrapper and pullUpWrapper to be set, so it is called only from the first onLayout.
	 */
	private void initViews() {
		// 初始化下拉布局
		refreshView = topWrapper.findViewById(R.id.pull_icon);
		stateTv = (TextView) topWrapper.findViewById(R.id.state_tv);
		refreshingView = topWrapper.findViewById(R.id.refreshing_icon);
		stateIv = topWrapper.findViewById(R.id.state_iv);
		// 初始化上拉布局
		loadView = pullUpWrapper.findViewById(R.id.pullup_icon);
		loadStateTv = (TextView) pullUpWrapper.findViewById(R.id.loadstate_tv);
		loadingView = pullUpWrapper.findViewById(R.id.loading_icon);
		loadStateIv = pullUpWrapper.findViewById(R.id.loadstate_iv);
	}

	/**
	 * 刷新成功或失败，隐藏头部栏
	 */
	public void refreshFinish(int refreshResult) {
		// refreshingView is null until the first layout, so a call before then does nothing.
		if (refreshingView != null) {
			refreshingView.clearAnimation();
			refreshingView.setVisibility(View.GONE);
			// 0 means success; any other value shows the failure text and icon.
			switch (refreshResult) {
			case 0:
				// 刷新成功
				stateIv.setVisibility(View.VISIBLE);
				stateTv.setText(R.string.refresh_succeed);
				stateIv.setBackgroundResource(R.drawable.refresh_succeed);
				break;
			default:
				// 刷新失败
				stateIv.setVisibility(View.VISIBLE);
				stateTv.setText(R.string.refresh_fail);
				stateIv.setBackgroundResource(R.drawable.refresh_failed);
				break;
			}
			// While the header is still showing, the result stays visible for 1000 ms before DONE
			// and the return animation; otherwise DONE and the return start at once.
			if (pullDownDistance > 0) {
				// 刷新结果停留1秒
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						changeState(DONE);
						scheduleRestore();
					}

				}.sendEmptyMessageDelayed(0, 1000);
			} else {
				changeState(DONE);
				scheduleRestore();
			}
		}
	}

	/**
	 * 加载成功或失败，隐藏底部
	 */
	public void loadmoreFinish(int loadResult) {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		switch (loadResult) {
		case 0:
			// 加载成功
			loadStateIv.setVisibility(View.VISIBLE);
			loadStateTv.setText(R.string.load_succeed);
			loadStateIv.setBackgroundResource(R.drawable.refresh_succeed);
			break;
		default:
			// 加载失败
			loadStateIv.setVisibility(View.VISIBLE);
			loadStateTv.setText(R.string.load_fail);
			loadStateIv.setBackgroundResource(R.drawable.refresh_failed);
			break;
		}

		// As in refreshFinish, a visible footer keeps the result on screen for 1000 ms first.
		if (pullUpDistance < 0) {
			// 加载结果停留1秒
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					changeState(DONE);
					scheduleRestore();
				}

			}.sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(DONE);
			scheduleRestore();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are taken by index, so the layout must contain header, content and footer in
		// that order, and dispatchTouchEvent casts the content to Pullable. Each threshold is the
		// measured height of its wrapper's first child.
		if (!initialized) {
			// 初始化各部件
			topWrapper = getChildAt(0);
			contentView = getChildAt(1);
			pullUpWrapper = getChildAt(2);
			initialized = true;
			initViews();
			refreshThreshold = ((ViewGroup) topWrapper).getChildAt(0)
					.getMeasuredHeight();
			loadThreshold = ((ViewGroup) pullUpWrapper).getChildAt(0)
					.getMeasuredHeight();
		}
		// 改变子控件的布局，这样既可以改变其显示位置，也可以改变其大小
		topWrapper.layout(0, (int) (pullDownDistance + pullUpDistance)
				- topWrapper.getMeasuredHeight(), topWrapper.getMeasuredWidth(),
				(int) (pullDownDistance + pullUpDistance));
		// Only one offset is nonzero at a time, so their sum is the shift: pulled down 120 puts
		// the header's bottom and the content's top at 120, and pulled up -80 moves the content's
		// top to -80 and lifts the footer by 80.
		contentView.layout(0, (int) (pullDownDistance + pullUpDistance),
				contentView.getMeasuredWidth(), (int) (pullDownDistance
						+ pullUpDistance) + contentView.getMeasuredHeight());
		pullUpWrapper.layout(0,
				(int) (pullDownDistance + pullUpDistance)
						+ contentView.getMeasuredHeight(),
				pullUpWrapper.getMeasuredWidth(),
				(int) (pullDownDistance + pullUpDistance)
						+ contentView.getMeasuredHeight()
						+ pullUpWrapper.getMeasuredHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any return animation so the finger takes over the current offset,
			// and it re-enables both pull directions.
			lastTouchY = ev.getY();
			scheduler.cancel();
			touchState = MotionEvent.ACTION_DOWN;
			resetFlags();
			break;
		case MotionEvent.ACTION_MOVE:
			// After a second pointer goes down or up, touchState is -1 and one move is skipped
			// while lastTouchY is updated, so the jump between pointers does not move the bar.
			if (touchState == MotionEvent.ACTION_DOWN) {// 没有发生多点触控时才处理拖动
				// A header that is already open keeps following the finger; a fresh pull down
				// needs the content to allow it, the switch to be on, and no load to be running.
				if (pullDownDistance > 0 || (((Pullable) contentView)
						.canPullDown() && canPullDown && state != LOADING)) {
					// 可以下拉
					pullDownDistance += (ev.getY() - lastTouchY) / dampingFactor;
					// Pushing back above zero blocks pulling down for the rest of this gesture and
					// allows pulling up, so the same drag can continue into the footer.
					if (pullDownDistance < 0) {
						pullDownDistance = 0;
						canPullDown = false;
						canPullUp = true;
					}
					if (pullDownDistance > getMeasuredHeight())
						pullDownDistance = getMeasuredHeight();
					// Dragging during a refresh sets holdPosition, so the return step does not pin
					// the header at its threshold.
					if (state == REFRESHING) {
						// 正在刷新的时候触摸移动
						holdPosition = true;
					}
				} else if (pullUpDistance < 0
						|| (((Pullable) contentView)
								.canPullUp() && canPullUp && state != REFRESHING)) {
					pullUpDistance += (ev.getY() - lastTouchY) / dampingFactor;
					if (pullUpDistance > 0) {
						pullUpDistance = 0;
						canPullDown = true;
						canPullUp = false;
					}
					if (pullUpDistance < -getMeasuredHeight())
						pullUpDistance = -getMeasuredHeight();
					if (state == LOADING) {
						// 正在加载的时候触摸移动
						holdPosition = true;
					}
				} else
					resetFlags();
			} else
				// 如果touchState为-1
				touchState = MotionEvent.ACTION_DOWN;
			lastTouchY = ev.getY();

			// Resistance grows with the offset: 2 + 2·tan(π/2 · offset / height). At offset 0 the
			// finger moves 2 px per pixel of pull; with height 1000 and offset 500 it moves 4 px.
			dampingFactor = (float) (2.0 + 2.0 * Math.tan(Math.PI / 2
					/ getMeasuredHeight()
					* (pullDownDistance + Math.abs(pullUpDistance))));

			if (pullDownDistance > 0 || pullUpDistance < 0)
				requestLayout();
			// Crossing the threshold switches between INIT and RELEASE_TO_REFRESH; moving back
			// under it from DONE also returns to INIT.
			if (pullDownDistance > 0) {
				if (pullDownDistance <= refreshThreshold
						&& (state == RELEASE_TO_REFRESH || state == DONE)) {
					// 如果下拉距离小于刷新距离且当前状态是释放刷新
					changeState(INIT);
				}
				if (pullDownDistance >= refreshThreshold && state == INIT) {
					// 如果下拉距离大于刷新距离且当前状态是初始状态刷新
					changeState(RELEASE_TO_REFRESH);
				}
			} else if (pullUpDistance < 0) {
				// 下面是判断上拉加载的，同上，注意pullUpDistance是负值
				if (-pullUpDistance <= loadThreshold
						&& (state == RELEASE_TO_LOAD || state == DONE)) {
					changeState(INIT);
				}
				if (-pullUpDistance >= loadThreshold && state == INIT) {
					changeState(RELEASE_TO_LOAD);
				}

			}
			// Past 8 px the event becomes a cancel before it reaches the children, so a pull is
			// not also taken as a click or long press.
			if (pullDownDistance + Math.abs(pullUpDistance) > 8) {
				// 防止下拉过程中误触发长按事件和点击事件
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing beyond the threshold clears holdPosition, so while work runs the return
			// again stops at the threshold.
			if (pullDownDistance > refreshThreshold || -pullUpDistance > loadThreshold)
				// 正在刷新时往下拉，正在加载时往上拉
				holdPosition = false;
			// Only a release past the threshold starts work and calls the listener; every release
			// then starts the return animation.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh(PullToRefreshLayout.this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (refreshListener != null) {
					refreshListener.onLoadMore(PullToRefreshLayout.this);
				}
			}

			scheduleRestore();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			touchState = -1;
			break;
		}
		// Children always receive the event, possibly turned into a cancel, and returning true
		// keeps this layout receiving the rest of the gesture.
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * 自动刷新
	 */
	public void autoRefresh() {
		// Opens the header in the background with 20 ms between steps, then starts the refresh as
		// a manual release would.
		new RefreshAsyncTask().execute(20);
	}

	/**
	 * 自动加载：上移到加载位置后开始加载
	 */
	public void autoLoad() {
		// Opens the footer to its threshold, then sleeps the calling thread for 500 ms before
		// switching to LOADING and calling onLoadMore.
		pullUpDistance = -loadThreshold;
		requestLayout();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		changeState(LOADING);
		if (refreshListener != null) {
			refreshListener.onLoadMore(PullToRefreshLayout.this);
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	private void scheduleRestore() {
		// Ticks every 5 ms until messageHandler cancels the task.
		scheduler.schedule(5);
	}

	/**
	 * DONE falls into the default branch and changes no views, so the result text and icon set by
	 * refreshFinish or loadmoreFinish stay visible.
	 */
	private void changeState(int what) {
		state = what;
		switch (state) {
		case INIT:
			// INIT resets the header and the footer together, whichever side was used.
			stateIv.setVisibility(View.GONE);
			stateTv.setText(R.string.pull_to_refresh);
			refreshView.clearAnimation();
			refreshView.setVisibility(View.VISIBLE);
			loadStateIv.setVisibility(View.GONE);
			loadStateTv.setText(R.string.pullup_to_load);
			loadView.clearAnimation();
			loadView.setVisibility(View.VISIBLE);
			break;
		case RELEASE_TO_REFRESH:
			stateTv.setText(R.string.release_to_refresh);
			refreshView.startAnimation(reverseAnim);
			break;
		case REFRESHING:
			refreshView.clearAnimation();
			refreshingView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.INVISIBLE);
			refreshingView.startAnimation(rotateAnim);
			stateTv.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateTv.setText(R.string.release_to_load);
			loadView.startAnimation(reverseAnim);
			break;
		case LOADING:
			loadView.clearAnimation();
			loadingView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.INVISIBLE);
			loadingView.startAnimation(rotateAnim);
			loadStateTv.setText(R.string.pull_loading);
			break;
		default:
			break;
		}
	}

	private void resetFlags() {
		canPullDown = true;
		canPullUp = true;
	}

	public enum PullMode {
		Pull_Both,
		Pull_Up,
		Pull_Down
	}

	/**
	 * 刷新加载回调接口
	 *
	 */
	public interface OnRefreshListener {
		/**
		 * 刷新操作
		 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/**
		 * 加载操作
		 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public RefreshScheduler scheduler;

	/**
	 * Owns one Timer and at most one running task.
	 */
	public class RefreshScheduler {
		private ScheduleTask task;
		private SafeHandler handler;
		private Timer timer;

		public RefreshScheduler(SafeHandler messageHandler) {
			handler = messageHandler;
			timer = new Timer();
		}

		public void schedule(long interval) {

			// Any running task is cancelled first, so two tasks never send steps at the same time.
			if (task != null) {

				task.cancel();
				task = null;
			}
			task = new ScheduleTask(handler);
			// The task starts at once and repeats every interval ms on the Timer's own thread.
			timer.schedule(task, 0, interval);
		}

		/**
		 * Does nothing when no task is running.
		 */
		public void cancel() {
			if (task != null) {
				task.cancel();
				task = null;
			}
		}

		class ScheduleTask extends TimerTask {
			private SafeHandler handler;

			public ScheduleTask(SafeHandler messageHandler) {
				handler = messageHandler;
			}

			@Override
			public void run() {
				// Each run only sends an empty message through the handler; messageHandler's
				// callback does the actual step.
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	private class RefreshAsyncTask extends AsyncTask<Integer, Float, String> {

		@Override
		protected String doInBackground(Integer... params) {
			return animatePull(params);
		}

		@Override
		protected void onPostExecute(String result) {
			finishRefresh(result);
		}

		@Override
		protected void onProgressUpdate(Float... values) {
			updatePullProgress(values);
		}

		protected String animatePull(Integer... animTime) {
			// Adds moveStep per pass until the threshold is reached; with threshold 200 and the
			// default step of 8 that is 25 passes, about 500 ms at 20 ms each.
			while (pullDownDistance < 1 * refreshThreshold) {
				pullDownDistance += moveStep;
				publishProgress(pullDownDistance);
				try {
					Thread.sleep(animTime[0]); // 等待UI线程更新
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void finishRefresh(String result) {
			// Runs after the loop ends, entering REFRESHING, calling onRefresh and starting the
			// return, just as after a manual release.
			changeState(REFRESHING);
			if (refreshListener != null) {
				refreshListener.onRefresh(PullToRefreshLayout.this);
			}
			scheduleRestore();
		}

		protected void updatePullProgress(Float... values) {
			// 正在下拉，实时更新箭头
			if (pullDownDistance > refreshThreshold) {
				changeState(RELEASE_TO_REFRESH);
			}
			requestLayout();
		}
	}
}
