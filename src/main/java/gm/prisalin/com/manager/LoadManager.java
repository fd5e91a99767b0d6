/*
 * Switches a container between loading, error, empty and success screens. The constructor inflates
 * the loading, error and empty layouts, adds each one full-size to the root and shows the unloaded
 * state. Afterwards, showPageSafe makes the view that matches a state visible and the others
 * invisible. check maps a loaded result to a state code.
 */
package gm.prisalin.com.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gm.prisalin.com.R;
import gm.prisalin.com.utils.UIUtils;

import java.util.List;

public class LoadManager {

	public static final int STATE_UNLOADED = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_ERROR = 3;
	public static final int STATE_EMPTY = 4;
	public static final int STATE_SUCCESS = 5;

	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private View mSuccessView;

	private ViewGroup mRootView;

	private int mState;

	public LoadManager(ViewGroup rootView) {
		mRootView = rootView;
		init();
	}

	/**
	 * mSuccessView is still null here, because setSuccessView cannot run before the constructor
	 * finishes, so init adds no success view.
	 */
	private void init() {
		mState = STATE_UNLOADED;

		mLoadingView = createLoadingView();
		if (mLoadingView != null) {
			mRootView.addView(mLoadingView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}

		mErrorView = createErrorView();
		if (mErrorView != null) {
			mRootView.addView(mErrorView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}

		mEmptyView = createEmptyView();
		if (mEmptyView != null) {
			mRootView.addView(mEmptyView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}

		mSuccessView = createSuccessView();
		if (mSuccessView != null) {
			mRootView.addView(mSuccessView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}

		showPageSafe(mState);

	}

	private View createEmptyView() {
		if (mEmptyView == null) {
			mEmptyView = UIUtils.inflate(R.layout.gm_loading_page_empty);
		}

		return mEmptyView;
	}

	private View createErrorView() {
		if (mErrorView == null) {
			mErrorView = UIUtils.inflate(R.layout.gm_loading_page_error);
		}
		return mErrorView;
	}

	private View createLoadingView() {
		if (mLoadingView == null) {
			mLoadingView = UIUtils.inflate(R.layout.gm_loading_page_loading);
		}
		return mLoadingView;
	}

	/**
	 * Hands the switch to UIUtils.runInMainThread. mState changes only when the posted runnable
	 * runs, so getState may still report the previous state right after this call.
	 */
	public void showPageSafe(final int state) {
		UIUtils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				showPage(state);
			}
		});
	}

	private void showPage(int state) {
		mState = state;

		// The loading view is visible for both STATE_UNLOADED and STATE_LOADING. Hidden views use
		// INVISIBLE, so they keep their layout space.
		if (mLoadingView != null) {
			mLoadingView
					.setVisibility(mState == STATE_UNLOADED
							|| mState == STATE_LOADING ? View.VISIBLE
							: View.INVISIBLE);
		}

		if (mErrorView != null) {
			mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE
					: View.INVISIBLE);
		}

		if (mEmptyView != null) {
			mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE
					: View.INVISIBLE);
		}

		if (mSuccessView != null) {
			mSuccessView.setVisibility(mState == STATE_SUCCESS ? View.VISIBLE
					: View.INVISIBLE);
		}
	}

	/**
	 * Example: null gives STATE_ERROR and an empty List gives STATE_EMPTY. A non-empty List, or
	 * any other non-null object such as a String, gives STATE_SUCCESS.
	 */
	public static int check(Object obj) {
		if (obj == null) {
			return STATE_ERROR;
		} else if (obj instanceof List) {
			if (((List) obj).size() == 0) {
				return STATE_EMPTY;
			}
		}
		return STATE_SUCCESS;
	}

	private View createSuccessView() {
		return mSuccessView;
	}

	/**
	 * Setters only replace the stored reference; they neither add the view to the root nor remove
	 * the old one. Later showPage calls toggle only the newly stored view.
	 */
	public void setSuccessView(View successView) {
		mSuccessView = successView;
	}

	public void setErrorView(View errorView) {
		mErrorView = errorView;
	}

	public void setLoadingView(View loadingView) {
		mLoadingView = loadingView;
	}

	public void setEmptyView(View emptyView) {
		mEmptyView = emptyView;
	}

	public View getSuccessView() {
		return mSuccessView;
	}

	public View getErrorView() {
		return mErrorView;
	}

	public View getEmptyView() {
		return mEmptyView;
	}

	public int getState() {
		return mState;
	}

}
