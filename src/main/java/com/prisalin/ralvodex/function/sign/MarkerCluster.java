/*
 * Groups map markers for the AMap SDK into one drawn cluster marker. The main constructor takes a
 * first marker, builds a square LatLngBounds around its screen position, and copies its options
 * into the cluster's own marker. Further markers join through addMarker. setpositionAndIcon then
 * places the cluster marker at the mean position of its members and draws an icon showing their
 * count through getView and getViewBitmap. The projection is used only in the constructor, so the
 * bounds reflect the map state at that moment.
 */
package com.prisalin.ralvodex.function.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.prisalin.ralvodex.R;

import java.util.ArrayList;

public class MarkerCluster {
    private MarkerOptions markerOptions;
    private LatLngBounds bounds;//当前marker的聚合范围
    private ArrayList<MarkerOptions> markers;
    private Context context;

    public MarkerCluster(Context context, MarkerOptions options, Projection projection, int distanceFactor) {
        this.context = context;
        this.markerOptions = new MarkerOptions();
        //屏幕的点
        Point p = projection.toScreenLocation(options.getPosition());
        //左下点
        Point leftPoint = new Point(p.x - distanceFactor, p.y + distanceFactor);
        //右上点
        Point rightPoint = new Point(p.x + distanceFactor, p.y - distanceFactor);
        // Screen y grows downward, so the lower-left corner is (x - d, y + d) and the upper-right
        // corner is (x + d, y - d). For p = (100, 200) and distanceFactor 50, the square runs from
        // (50, 250) to (150, 150) before both corners are turned back into coordinates.
        bounds = new LatLngBounds(projection.fromScreenLocation(leftPoint), projection.fromScreenLocation(rightPoint));
        // Anchor 0.5, 0.5 centres the icon on the position. The first marker is also kept in
        // markers, so with this constructor the list never starts empty.
        markerOptions.anchor(0.5f, 0.5f).title(options.getTitle()).position(options.getPosition())
                .icon(options.getIcon()).snippet(options.getSnippet());
        this.markers = new ArrayList<MarkerOptions>();
        this.markers.add(options);
    }

    public MarkerCluster(Context context) {
        this.context = context;
    }

    public LatLngBounds getBounds() {
        return this.bounds;
    }

    public MarkerOptions getOptions() {
        
        return this.markerOptions;
    }

    public void setOptions(MarkerOptions options) {
        this.markerOptions = options;
    }
    public void addMarker(MarkerOptions markerOption){
        markers.add(markerOption);
    }
    
   public void setpositionAndIcon(){
        int size = markers.size();
        if(size == 1){
            this.markerOptions.position(new LatLng(this.markers.get(0).getPosition().latitude,this.markers.get(0).getPosition().longitude));
            this.markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(size))));
        }else{
            // Averages latitude and longitude separately. For example, two members at latitudes
            // 30.0 and 32.0 give 31.0.
            double positionX = 0;
            double positionY = 0;
            for (MarkerOptions markerOptions : markers) {
            	positionX += markerOptions.getPosition().latitude;
            	positionY += markerOptions.getPosition().longitude;
            }
            this.markerOptions.position(new LatLng(positionX/size,positionY/size));
            this.markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(size))));    
        }
    }
    public View getView(int number){
        View view = LayoutInflater.from(context).inflate(R.layout.view_gaode_img,null);
        TextView txt_num = (TextView)view.findViewById(R.id.view_gaode_txt_num);
        ImageView img_portrait = (ImageView)view.findViewById(R.id.view_gaode_img_portrait);
        img_portrait.setPadding(8, 0, 8, 12);
        txt_num.setText(""+number);
        txt_num.setGravity(Gravity.CENTER);
        txt_num.setVisibility(View.VISIBLE);
        return view;
    }

    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                // UNSPECIFIED specs let the inflated view take its natural size before layout,
                // since it has no parent to size it.
                int width = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(width, height);
                view.layout(0, 0, view.getMeasuredWidth(),
                        view.getMeasuredHeight());
                view.buildDrawingCache();
                bitmap = view.getDrawingCache();
            } catch (Exception e) {
            }
        }

        // Returns null when the view is null or when any step throws, because the exception is
        // swallowed.
        return bitmap;
    }
        
}
