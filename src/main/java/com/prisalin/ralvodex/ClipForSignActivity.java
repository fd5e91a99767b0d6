/*
 * Loads the photo whose path comes in the "path" extra, turns it upright by its EXIF orientation
 * and shows it in a clip layout. When the clip button is pressed, the clipped bitmap is saved as a
 * PNG under external storage. A background thread then encodes it as low-quality JPEG Base64 and
 * stores it with the "picid" photo ID through SignStreamDao. When that thread is done it posts a
 * message to the handler, which closes the dialog, reads the record back and sends a local
 * broadcast with the photo ID and a TRUE/FALSE finished flag before closing the screen.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.prisalin.ralvodex.area.PhotoUtils;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.bean.SignStreamInfo;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.view.ClipImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
*签收裁剪照片
*/
public class ClipForSignActivity extends ActivityBase implements View.OnClickListener
{
	/**
	 * Set only when the bitmap decodes; if decoding fails, this field and both buttons stay
	 * unassigned and no click listener is attached.
	 */
	private ClipImageLayout clipImageLayout;
	private Button clipButton,cancelButton;
	
	private Context context;
	private String imagePath; //签名照片路径
	private Handler handler;
	private String photoId; //图片ID
	private SignStreamDao signStreamDao;
	/**
	 * Message code sent by the save thread once the Base64 record has been written.
	 */
	private final int photoDoneWhat = 3; // 拍照完成
	
	
	@Override
	protected void initData2(Bundle savedInstanceState)
	{
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_clipimage);
		context = this;
		// initView creates signStreamDao and reads photoId, both of which the handler later uses.
		initView();
		initHandler();
	}
	
	private void initHandler() {
		// A no-argument Handler binds to the looper of the thread that creates it, so messages
		// from the save thread are handled on that thread.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case photoDoneWhat:	//拍照完成
						hideDialog();
						Toast.makeText(ClipForSignActivity.this, "拍照完成", Toast.LENGTH_LONG).show();	
						// If the lookup by photoId returns null, the broadcast flag becomes FALSE;
						// otherwise it is TRUE.
						SignStreamInfo signStreamInfo = signStreamDao.querySignStreamInfo(photoId);
						String isphotograph_finish="TRUE";
						if(signStreamInfo == null) {
							isphotograph_finish = "FALSE";
						}else {
							isphotograph_finish="TRUE";
							showToast("拍照完成", 1);
						}
						//发送广播通知拍照已完成，并传过去该次拍照的ID
						Intent intent = new Intent();
						intent.putExtra("is_photograph_finish", isphotograph_finish);
						intent.putExtra("PhotoPicID", photoId);
						// Receivers registered with LocalBroadcastManager for this action get the
						// flag and photo ID; the activity finishes whether or not the record was
						// found.
						intent.setAction("com.prisalin.IS_PHOTOGRAPH_FINISHED");
						LocalBroadcastManager.getInstance(ClipForSignActivity.this).sendBroadcast(intent);
						finish();
						break;
				}
			};
		};
	}

	private void initView()
	{
		signStreamDao = new SignStreamDao(this);
		imagePath = getIntent().getStringExtra("path");
		photoId = getIntent().getStringExtra("picid");
		// An empty path or a file that does not exist closes the activity right after the toast.
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists())
		{
			Bitmap bitmap = PhotoUtils.convertToBitmap(imagePath, 600, 600);
			if(bitmap == null) {
				Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			} else {
				//显示之前旋转
				int degree	= readPictureDegree(new File(imagePath).getAbsolutePath());
				bitmap = rotateBitmap(degree,bitmap);	// 竖屏
				clipImageLayout = (ClipImageLayout)findViewById(R.id.id_clipImageLayout);
				clipImageLayout.setBitmap(bitmap);
				
				clipButton = (Button) findViewById(R.id.id_action_clip);
				clipButton.setOnClickListener(this);
				cancelButton = (Button) findViewById(R.id.id_action_cancel);
				cancelButton.setOnClickListener(this);
			}
		} else {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
		}
		
	}

	@Override
	public void onBackPressed()
	{
		// Back press reports result code -2, while the cancel button finishes without setting a
		// result.
		setResult(-2, new Intent());
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.id_action_clip:
			// The dialog stays open until the handler receives photoDoneWhat after the database
			// write.
			showDialog("正在处理图片文件。！");
			saveClippedImage();
			break;
		case R.id.id_action_cancel:
			finish();
			break;
		}
	}

	/**
	 * *裁切后保存图片路径
	 */
	private void saveClippedImage()
	{
		final Bitmap clippedBitmap = clipImageLayout.clip();
		// mkdir creates only the last directory level; the file name is the current time in
		// milliseconds plus ".png".
		String filePath = Environment.getExternalStorageDirectory() + "/YunDabmapp/";
		File file = new File(filePath);
		if (!file.exists())
		{
			file.mkdir();
		}
		// The PNG copy is written on the calling thread before encoding starts; the database gets
		// a separately compressed JPEG, not this file.
		PhotoUtils.savePhotoToSDCard(clippedBitmap, filePath + System.currentTimeMillis() + ".png");
		//将图片转码，保存至数据库
		new Thread(new Runnable() {
			@Override
			public void run() {
				String imageCode = bitmapToBase64(clippedBitmap);
				 signStreamDao.addSignStreamInfo(new SignStreamInfo(photoId, imageCode));
				Message msg = new Message();
				msg.what = photoDoneWhat;
				handler.sendMessage(msg);
			}
		}).start();
		
	}
	
	/**
	 * bitmap转base64编码
	 * @param bitmap
	 * @return base64
	 */
	public static String bitmapToBase64(Bitmap bitmap){
		// Stays null when the bitmap is null or an IOException occurs.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				// 压缩率
				bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);//质量参数为10
				baos.flush();
				baos.close();
				// toByteArray still works after close, because closing a ByteArrayOutputStream has
				// no effect.
				byte[] bitmapBytes = baos.toByteArray();
				// Base64.DEFAULT wraps output into lines of 76 characters.
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
		
	/**
	 * 图片旋转
	 */
	Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		//旋转图片 动作 
		Matrix matrix = new Matrix();; 
		matrix.postRotate(degree); 
		// 创建新的图片 
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
	
	/**
	 * Returns 0 when the tag is absent, normal or any value other than the three rotations, or
	 * when the file cannot be read.
	 */
	public int readPictureDegree(String path) {    
	    int degree  = 0;    
	    try {      
	    	ExifInterface exifInterface = new ExifInterface(path);        
	        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);      
	        switch (orientation) {         
	            case ExifInterface.ORIENTATION_ROTATE_90:        
	                degree = 90;         
                break;   
	            case ExifInterface.ORIENTATION_ROTATE_180:     
	                degree = 180;                
                break;    
	            case ExifInterface.ORIENTATION_ROTATE_270:   
	                degree = 270;      
                break;   
	            } 
		} catch (IOException e) {      
			e.printStackTrace();  
		} 
	    return degree;
	}
}
