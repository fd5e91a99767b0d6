/*
 * Shows fixed instruction text for one of three task steps, chosen by the integer extra STEP, and
 * closes when its button is tapped.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prisalin.ralvodex.base.ActivityBase;

public class TaskStepExplainActivity extends ActivityBase implements View.OnClickListener {

	TextView countText;// 几步
	TextView descText;// 详细描述
	ImageButton sureButton;// 确定

	int step = 0;
	Intent intent;

	@Override
	protected void initData2(Bundle savedInstanceState) {

		/* 去除标题栏 */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initData2(savedInstanceState);
		// Content is set only after the no-title request above, because window features must be
		// requested before content is added.
		setContentView(R.layout.activity_task_steps_explain);
		intent = getIntent();
		// A missing STEP gives 0; that, like any value outside 1–3, sets no text and leaves what
		// the layout shows.
		step = intent.getIntExtra("STEP", 0);
		initViews();
		showStepExplain();

	}

	private void initViews() {

		countText = (TextView) findViewById(R.id.tv_count_steps);
		descText = (TextView) findViewById(R.id.tv_careful_description);
		sureButton = (ImageButton) findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_sure:
			finish();
			break;
		default:
			break;
		}
	}

	private void showStepExplain() {
		switch (step) {
		case 1:
			// Both views get the same text for each step.
			countText.setText("1、找到本任务单号对应的快件；\n" + "2、将App连接到蓝牙打印机，先扫描快件条码，再打印任务内容。");
			descText.setText("1、找到本任务单号对应的快件；\n" + "2、将App连接到蓝牙打印机，先扫描快件条码，再打印任务内容。");
			break;

		case 2:
			countText.setText("将打印好的内容的快件粘贴在指定位置");
			descText.setText("将打印好的内容的快件粘贴在指定位置");
			break;

		case 3:
			countText.setText("1、将快件粘贴到指定位置并拍照；\n" + "2、上传照片");
			descText.setText("1、将快件粘贴到指定位置并拍照；\n" + "2、上传照片");
			break;

		default:
			break;
		}
	}
}
