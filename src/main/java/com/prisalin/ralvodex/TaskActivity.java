/*
 * Screen that hosts one TaskFragment in frame_home_content, adding a new fragment on a fresh start
 * and showing the existing one otherwise.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prisalin.ralvodex.base.FragmentActivityBase;
import com.prisalin.ralvodex.fragment.TaskFragment;

public class TaskActivity extends FragmentActivityBase implements View.OnClickListener {
    private FragmentManager fm;
    private TaskFragment taskFragment;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_task);
        fm = getSupportFragmentManager();
        taskFragment = (TaskFragment) fm.findFragmentById(R.id.frame_home_content);
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment restored from saved state is reused; otherwise this branch adds the fragment.
        if (taskFragment == null) {
            taskFragment = new TaskFragment();
            ft.add(R.id.frame_home_content, taskFragment);
        } else {
            ft.show(taskFragment);
        }
        // The commit is still allowed after the activity state has been saved, though such a
        // change can then be lost.
        ft.commitAllowingStateLoss();
    }
    @Override
    public void onClick(View v) {
    }
}
