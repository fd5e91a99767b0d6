/*
 * A ListView that tells a pull-to-refresh container whether a pull down or pull up may start, by
 * comparing the list's scroll position with its top and bottom edges. Both checks first consult
 * the stored pull mode, so a direction that the mode excludes is never allowed.
 */
package gm.prisalin.com.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import gm.prisalin.com.view.PullToRefreshLayout;
import gm.prisalin.com.view.Pullable;

public class PullableListView extends ListView implements Pullable
{
	public PullableListView(Context context)
	{
		super(context);
	}
	
	public PullableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
	public PullableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean canPullDown()
	{
		boolean flag = false;
		switch (getPullMode())
		{
		case Pull_Both:
		case Pull_Down:
			// An empty list has no child to measure, so the pull is allowed.
			if (getCount() == 0)
			{
				flag = true;
			}
			else if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0)
			{
				flag = true;
			}
			break;
		default:
			break;
		}
		return flag;
	}
	
	@Override
	public boolean canPullUp()
	{
		boolean flag = false;
		switch (getPullMode())
		{
		case Pull_Both:
		case Pull_Up:
			if (getCount() == 0)
			{
				flag = true;
			}
			else if (getLastVisiblePosition() == getCount() - 1)
			{
				// The last visible item is child (last - first) among the attached children, e.g.
				// positions 10 to 14 give child 4. Its bottom must lie within the measured height.
				if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight())
				{
					flag = true;
				}
			}
			break;
		default:
			break;
		}
		return flag;
	}
	private PullToRefreshLayout.PullMode mPullMode = PullToRefreshLayout.PullMode.Pull_Both;
	
	public void setPullMode(PullToRefreshLayout.PullMode pullMode)
	{
		mPullMode = pullMode;
	}
	
	public PullToRefreshLayout.PullMode getPullMode()
	{
		return mPullMode;
	}
}
