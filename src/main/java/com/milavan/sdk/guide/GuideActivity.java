/*
 * Shows four delivery-map guide images as horizontal pages by handing a list of image resource ids
 * to MapGuideAdapter.
 */
package com.milavan.sdk.guide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.milavan.sdk.common.widget.recyclerviewpager.RecyclerViewPager;
import com.milavan.sdk.delivery.R;

import java.util.Arrays;

public class GuideActivity extends AppCompatActivity {
    private RecyclerViewPager mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mRecyclerView = (RecyclerViewPager) findViewById(R.id.recyclerView);

        // The array order is the page order, and the last entry becomes the page that the adapter
        // gives the finish button.
        Integer[] imgResList = {R.drawable.map_delivery_guide1, R.drawable.map_delivery_guide2, R.drawable.map_delivery_guide3, R.drawable.map_delivery_guide4};
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(new MapGuideAdapter(this, Arrays.asList(imgResList)));
    }
}
