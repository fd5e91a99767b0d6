/*
 * Lets the user enter a longitude and latitude by hand and stores both as text in shared
 * preferences under manual_longitude and manual_latitude. onCreate fills the fields from those
 * keys, and setGPS writes them back unchecked.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.UIUtils;

public class SetLocationActivity extends AppCompatActivity {

    EditText  et_longitude;
    EditText  et_latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_location);

        et_longitude = (EditText) findViewById(R.id.et_longitude);
        et_latitude = (EditText) findViewById(R.id.et_latitude);

        // Missing keys default to an empty string, so the fields start blank.
        et_longitude.setText(SPController.getInstance().getValue("manual_longitude", ""));
        et_latitude.setText(SPController.getInstance().getValue("manual_latitude", ""));
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Takes a View as a click handler would; it stores the raw text, even when empty or not a
     * number, and then shows a success toast.
     */
    public void setGPS(View view) {
        SPController.getInstance().setValue("manual_longitude", et_longitude.getText().toString());
        SPController.getInstance().setValue("manual_latitude", et_latitude.getText().toString());
        UIUtils.showToastSafe("设置成功");
    }
}
