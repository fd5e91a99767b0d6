package com.prisalin.ralvodex.function.main.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WebViewActivity$1 implements View.OnClickListener
{
	final WebViewActivity activity;

	WebViewActivity$1(WebViewActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Closes the web page activity. Tracing calls wrap the finish.
	 */
	public void onClick(View view)
	{
		NBSEventTraceEngine.onClickEventEnter(view, this);
		this.activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
