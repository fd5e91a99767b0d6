package com.yd.logo.lib.tf;

import android.graphics.RectF;

import java.util.List;

/**
 * 目标检测器：在 RGBA 图像中找出标志
 */
public interface Classifier {

    /**
     * @param rgba 与模型输入同尺寸的 RGBA 图像
     */
    List<Recognition> recognize(byte[] rgba);

    /**
     * 置信度低于 thresh 的结果不返回
     */
    void setThresh(float thresh);

    /**
     * 一个检测结果：类别名、置信度、在输入图像中的位置
     */
    class Recognition {
        private final String title;
        private final float confidence;
        private final RectF location;

        public Recognition(String title, float confidence, RectF location) {
            this.title = title;
            this.confidence = confidence;
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public float getConfidence() {
            return confidence;
        }

        public RectF getLocation() {
            return location;
        }
    }
}
