package com.yd.logo.lib.tf;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 按模型文件创建检测器。模型需 TensorFlow Lite 推理运行库，本构建不含该运行库：
 * 模型文件不在 assets 中时抛出 IOException，在时返回的检测器找不到任何目标。
 */
public class DetectorFactory {

    public static Classifier getDetector(AssetManager assets, String modelFile) throws IOException {
        InputStream model = assets.open(modelFile);
        model.close();
        return new Classifier() {
            private float thresh = 0.8f;

            @Override
            public List<Recognition> recognize(byte[] rgba) {
                return new ArrayList<Recognition>();
            }

            @Override
            public void setThresh(float thresh) {
                this.thresh = thresh;
            }
        };
    }
}
