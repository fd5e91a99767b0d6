/*
 * Places a draggable floating button over an activity. The button shows a count of items not yet
 * uploaded, and tapping it opens the upload data screen and finishes the current activity. The
 * constructor inflates the layout, wires the click and hands the view to DragViewBuilder at the
 * given start position. setVisibility and setNotUploadCount then act on the built drag view and on
 * its count label.
 */
package com.prisalin.ralvodex.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.DragViewBuilder;
import com.prisalin.ralvodex.function.upload.activity.UploadDataActivity;

public class UploadFloatButton {
	private Activity activity;
	private View button;
	private DragViewBuilder floatView;
	private TextView uploadCountView;

	public UploadFloatButton(Activity activity, int x, int y) {
		this.activity = activity;
		button = ToastUtils.inflate(R.layout.view_drag_button);
		uploadCountView = (TextView) button.findViewById(R.id.tv_upload_num);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				UploadFloatButton.this.activity.startActivity(new Intent(UploadFloatButton.this.activity, UploadDataActivity.class));
				// The host activity is finished after the upload screen starts, so it is not left
				// beneath that screen.
				UploadFloatButton.this.activity.finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// x and y set the starting left and top; the size is the dimen_61 resource truncated to
		// whole pixels.
		floatView = new DragViewBuilder.Builder()
				.setActivity(activity)
				.setDefaultLeft(x)
				.setDefaultTop(y)
				.setNeedNearEdge(false)
				.setSize((int) activity.getResources().getDimension(R.dimen.dimen_61))
				.setView(button)
				.build();
	}


	public void setVisibility(int visibility) {
		floatView.setVisibility(visibility);
	}

	public void setNotUploadCount(int count) {
		uploadCountView.setText(String.valueOf(count));
	}
}
