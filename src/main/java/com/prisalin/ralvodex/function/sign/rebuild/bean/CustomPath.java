package com.prisalin.ralvodex.function.sign.rebuild.bean;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名的一笔：记录落笔点与移动点，可序列化后在页面间传递并重新画出
 */
public class CustomPath implements Serializable {

    private final List<float[]> points = new ArrayList<>();
    private transient Path path;

    public void moveTo(float x, float y) {
        points.clear();
        points.add(new float[]{x, y});
        path = null;
    }

    public void lineTo(float x, float y) {
        points.add(new float[]{x, y});
        if (path != null) {
            path.lineTo(x, y);
        }
    }

    public Path getPath() {
        if (path == null) {
            path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] p = points.get(i);
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
        }
        return path;
    }
}
