package com.prisalin.ralvodex.common.utils.tts.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 离线合成资源：把 assets 中的文本模型和对应声音的语音模型复制到 /sdcard/baiduTTS（已存在则不复制）
 */
public class OfflineResource implements IOfflineResourceConst {

    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    private static final String TEXT_MODEL = "bd_etts_text.dat";
    private static final String FEMALE_MODEL = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
    private static final String MALE_MODEL = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";

    public OfflineResource(Context context, String voiceType) throws IOException {
        AssetManager assets = context.getApplicationContext().getAssets();
        File dir = new File(TEMP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + TEMP_DIR);
        }
        copyAsset(assets, TEXT_MODEL, new File(dir, TEXT_MODEL));
        String model = VOICE_MALE.equals(voiceType) ? MALE_MODEL : FEMALE_MODEL;
        copyAsset(assets, model, new File(dir, model));
    }

    private static void copyAsset(AssetManager assets, String name, File target) throws IOException {
        if (target.exists()) {
            return;
        }
        InputStream in = assets.open(name);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
