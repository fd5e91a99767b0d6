/*
 * Scans an identity card with the camera in landscape. A license file is copied from assets to
 * external storage, the SIDCardAPI recognition kernel is initialized with it, and once the preview
 * surface exists the camera is opened and each preview frame is handed to the kernel. On a
 * recognized front side the activity vibrates, builds an ARGB bitmap of the frame, passes name and
 * number to IdCardRecogniConfirmActivity and finishes; after 15 seconds it opens that screen
 * without extras on the next failed frame. Camera, focus timer and kernel are shared fields that
 * surfaceDestroyed, the back key and onStop tear down.
 */
package com.minovel.sidcarddemo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.minovel.SIDCard.SIDCardAPI;
import com.prisalin.ralvodex.IdCardRecogniConfirmActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as both the camera's per-frame callback and the SurfaceView's lifecycle callback, so
 * camera setup follows the preview surface rather than onResume.
 */
public class IdCardRecogniActivity1 extends Activity implements PreviewCallback, SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private RelativeLayout container;
    private ImageButton backButton, flashButton,flashOffButton;
    private Bitmap bitmap;
    private int screenHeight;
    private Camera camera;
    /**
     * Latest NV21 preview buffer, kept so the bitmap conversion uses the same frame the kernel
     * just recognized.
     */
    private byte[] frameData;
    private Vibrator vibrator;
    private SurfaceHolder surfaceHolder;
    private int screenWidth;
    Toast toast;
    private TimerTask focusTask;
    private Timer focusTimer;
    private int frameCount;
    private boolean ready = false;
    private SIDCardAPI cardApi = null;
    /**
     * Set by configureCamera; recognition passes these to the kernel as the frame dimensions, so
     * they must equal the size given to setPreviewSize.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    private CardOverlayView overlayView = null;

    private boolean showGuide = false;

    /**
     * True only after SIDCardKernalInit returned 0; the teardown paths check it before calling
     * SIDCardKernalUnInit.
     */
    private boolean licenseActivated = false;

    AlertDialog alertDialog = null;
    String licensePath = "";
    /**
     * Blocks repeated handling of successful frames; onPreviewFrame clears it once more than 5000
     * ms have passed since the last reset, and onPause clears it as well.
     */
    private boolean resultSent;
    private boolean closed = false;
    
    private String idNumber,idName;
    
    private static final String CAMERA_DIR = Environment.getExternalStorageDirectory().toString()+"/DCIM/Camera/";

    private String resultText = null;
    
    /**
     * Taken when the activity object is constructed, so the 15-second fallback in onPreviewFrame
     * also counts setup time, not only scanning time.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Starting at 0 means the first successful frame always passes the 5000 ms check and is
     * handled.
     */
    private long lastResetTime = 0;
    private MessageDialog permissionDialog = new MessageDialog(this);
    
    /**
     * Static reference to the activity, assigned in onCreate.
     */
    public static IdCardRecogniActivity1 instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // copyDataBase rewrites the license file that SIDCardKernalInit reads below, so it must
        // run before the kernel is initialized.
        try {
            copyDataBase();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        instance = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The orientation is read right after landscape is requested and may not be landscape yet;
        // then cardApi stays null here and surfaceCreated performs the initialization instead.
        int mOrientation = getResources().getConfiguration().orientation;
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
        }
        if(mOrientation == Configuration.ORIENTATION_LANDSCAPE){
            if(!licenseActivated){
                if (cardApi == null) {
                    cardApi = new SIDCardAPI();
                }
                //激活：传入授权码authCode、授权文件路径及TelephonyManager
                String authCode = "YOUR_AUTH_CODE"; //授权码
                licensePath = Environment.getExternalStorageDirectory().toString()+"/26FF2483EE7FDB6331B3.lic";
                TelephonyManager telephonyManager=(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // A return of 0 means the kernel is activated; only then is the recognition type
                // set to 0 before frames arrive.
                int nRet = cardApi.SIDCardKernalInit("", licensePath, authCode, 2, 2, telephonyManager, this);
                // nRet为返回值; 0成功, 非0失败;
                if (nRet==0) {
                    System.out.print("nRet="+nRet);
                    licenseActivated = true;
                    cardApi.SIDCardSetRecogType(0);
                }
                else{
                    Toast.makeText(getApplicationContext(), "激活失败", Toast.LENGTH_SHORT).show();
                    System.out.print("nRet="+nRet);
                    licenseActivated = false;
                }
            }
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Fullscreen and keep-screen-on keep the preview visible and stop the display from timing
        // out while a card is held up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before initViews, which looks up every view by id.
        setContentView(R.layout.activity_id_card_recogni1);
        initViews();

    }
    
    
    
    /**
     * Deletes any earlier copy and streams the asset to external storage in 1024-byte chunks. If
     * the asset cannot be opened or written, the exception is caught and only printed.
     */
    public void copyDataBase() throws IOException{
		String licensePath = Environment.getExternalStorageDirectory().toString()+"/26FF2483EE7FDB6331B3.lic";
		
		File file = new File(licensePath);
		if(file.exists()){
			file.delete();
		}
		
		try {
			//Open the license file in assets as the input stream
			InputStream myInput = getAssets().open("26FF2483EE7FDB6331B3.lic");
			
			//Open the license file on external storage as the output stream
			OutputStream myOutput = new FileOutputStream(licensePath);

			//transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
			
			//Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			System.out.println("26FF2483EE7FDB6331B3.licis not found");
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onRestart() {
        // Drops the bitmap of the last recognized frame before the activity becomes visible again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


	/**
	 * Sizes the buttons from screen metrics, adds the card overlay once, wires the back and flash
	 * handlers and registers the surface callback that later opens the camera.
	 */
	private void initViews() {
		surfaceView = (SurfaceView) findViewById(R.id.surfaceViwe);
		container = (RelativeLayout) findViewById(R.id.re_c);
		backButton = (ImageButton) findViewById(R.id.back);
		flashButton = (ImageButton) findViewById(R.id.flash);
		flashOffButton = (ImageButton) findViewById(R.id.nflash);
		DisplayMetrics dm = new DisplayMetrics();
		IdCardRecogniActivity1.this.getWindowManager().getDefaultDisplay().getMetrics(dm);//用来获取分辨率的大小

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// For a 1920-pixel-wide screen, 1920 * 0.066796875 = 128.25, giving a 128 x 128 back
		// button whose left margin is 64.
		int width = (int) (screenWidth * 0.066796875);// 图标宽度为屏幕宽度的6.6796875%
		int height = width * 1;

		LayoutParams params = new LayoutParams(width, height);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		params.leftMargin = height / 2;
		params.topMargin = (int) (screenHeight * 0.15);// 上邊界屏幕高度的15%

		backButton.setLayoutParams(params);

		int flashWidth = (int) (screenWidth * 0.066796875);// 图标宽度为屏幕宽度的6.6796875%
		// The flash icon keeps a 106:69 shape; with the 128 example, 128 * 69 / 106 = 83 after
		// integer division.
		int flashHeight = flashWidth * 69 / 106;

		LayoutParams params1 = new LayoutParams(flashWidth, flashHeight);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

		params1.leftMargin = height / 2;
		params1.bottomMargin = (int) (screenHeight * 0.15);// 下邊界屏幕高度的15%

		flashButton.setLayoutParams(params1);
		// Both flash buttons share one position and swap visibility; the turn-off button starts
		// hidden because the torch starts off.
		flashOffButton.setLayoutParams(params1);
		flashOffButton.setVisibility(View.INVISIBLE);

		int arrowWidth = (int) (screenWidth * 0.125);// 图标宽度为屏幕宽度的12.5%
		int arrowHeight = (int) (arrowWidth * 0.5);

		LayoutParams params3 = new LayoutParams(arrowWidth, arrowHeight);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

		params3.rightMargin = arrowWidth / 24;
		params3.bottomMargin = (int) (screenHeight * 0.15);// 下邊界屏幕高度的15%

		// Created only when absent; the four-argument constructor is used only when showGuide is
		// true.
		if (overlayView == null) {
			if (showGuide) {
				overlayView = new CardOverlayView(this, screenWidth, screenHeight, showGuide);
			} else {
				overlayView = new CardOverlayView(this, screenWidth, screenHeight);
			}
			container.addView(overlayView);
		}
		
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
                // Unloads the recognition kernel and closes the screen; onStop releases the camera
                // afterwards.
                cardApi.SIDCardKernalUnInit(); //卸载
				IdCardRecogniActivity1.this.finish();
			}
		});
		
		flashOffButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Devices without a flash only get a toast and nothing changes.
				if (!getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {
					Toast.makeText(getApplicationContext(), "当前设备不支持闪光灯",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (camera != null) {

					Camera.Parameters p = camera.getParameters();
					// Acts only while the torch is on. The buttons swap even when setParameters
					// throws; in that case only a toast reports the failure.
					if (p.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
						// 常亮状态才关闭
						p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						try {
							camera.setParameters(p);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"当前设备不支持闪光灯", Toast.LENGTH_SHORT).show();
						}
						flashOffButton.setVisibility(View.INVISIBLE);
						flashButton.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		flashButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (!getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {
					Toast.makeText(getApplicationContext(), "当前设备不支持闪光灯",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (camera != null) {

					Camera.Parameters p = camera.getParameters();
					// Acts only while the torch is not on, switching it to torch mode and then
					// showing the turn-off button.
					if (!p.getFlashMode().equals(
							Camera.Parameters.FLASH_MODE_TORCH)) {
						// 关闭状态才打开
						p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						try {
							camera.setParameters(p);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"当前设备不支持闪光灯", Toast.LENGTH_SHORT).show();
						}
						flashButton.setVisibility(View.INVISIBLE);
						flashOffButton.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// Camera opening and kernel setup wait for surfaceCreated, which runs after this layout
		// has produced a drawable surface.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers let the camera draw its preview straight into the surface on older Android
		// versions.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		surfaceView.setFocusable(true);

	}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openCamera leaves camera null if it fails, and then the whole preview setup below is
        // skipped.
        if (camera == null) {
            openCamera();
        }
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                // The task runs on the Timer's thread, first after 500 ms and then every 2500 ms,
                // and ignores the autofocus result. An existing task is reused; onStop nulls it so
                // a fresh one is made.
                focusTimer = new Timer();
	            if (focusTask == null) {
					focusTask = new TimerTask() {
						@Override
						public void run() {
							if (camera != null) {
								try {
			                        camera.autoFocus(new Camera.AutoFocusCallback() {
								        @Override
								        public void onAutoFocus(boolean success, Camera camera) {
								        }
			                        });
			                    } catch (Exception e) {
			                    	e.printStackTrace(); 
			                    }
							}
						}
					};
	            }
	            focusTimer.schedule(focusTask, 500, 2500);
                // This runs inside the same try as setPreviewDisplay, so a failure in either one
                // leaves camera set to null.
                configureCamera();
            } catch (Exception e) {
                e.printStackTrace();
                camera = null;
            }

        }
        // Initializes the kernel here when onCreate skipped it or when surfaceDestroyed cleared
        // cardApi before the surface came back.
        if (cardApi == null) {
            cardApi = new SIDCardAPI();
            //激活：传入授权码authCode、授权文件路径及TelephonyManager
            String authCode = "YOUR_AUTH_CODE"; //授权码
            licensePath = Environment.getExternalStorageDirectory().toString()+"/26FF2483EE7FDB6331B3.lic";
            TelephonyManager telephonyManager=(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            int nRet = cardApi.SIDCardKernalInit("", licensePath, authCode, 2, 2, telephonyManager, this);
            // nRet为返回值; 0成功, 非0失败;
            if (nRet==0) {
                System.out.print("nRet="+nRet);
                licenseActivated = true;
                cardApi.SIDCardSetRecogType(0);
            }
            else{
                Toast.makeText(getApplicationContext(), "激活失败", Toast.LENGTH_SHORT).show();
                System.out.print("nRet="+nRet);
                licenseActivated = false;
            }
        }
        // surfaceDestroyed and onKeyDown null the dialog, so it is rebuilt when the surface
        // returns.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released first so that no further frame reaches the kernel while it is
        // being uninitialized. cardApi is then nulled so the next surfaceCreated initializes it
        // again.
        releaseCamera();
        if (licenseActivated) {
            cardApi.SIDCardKernalUnInit(); 
            licenseActivated = false;
            cardApi = null;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (focusTimer != null) {
            focusTimer.cancel();
            focusTimer = null;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog.cancel();
            alertDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs the same cleanup as surfaceDestroyed, then finishes; super still receives the key
        // for its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releaseCamera();
            if (licenseActivated) {
            	cardApi.SIDCardKernalUnInit(); 
                licenseActivated = false;
                cardApi = null;
            }
            finish();
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            if (focusTimer != null) {
                focusTimer.cancel();
                focusTimer = null;
            }
            if (alertDialog != null) {
                alertDialog.cancel();
                alertDialog = null;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses the preview size, applies format, focus and zoom, and starts the preview with this
     * activity receiving every frame.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void configureCamera() {
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        
        // Returns the supported size nearest the screen height among those near the screen's
        // aspect ratio.
        Size optSize = chooseBestPreviewSize(previewSizes, screenWidth, screenHeight);
        int size = previewSizes.size();
        int firstWidth = previewSizes.get(0).width;
        int firstHeight = previewSizes.get(0).height;
        int bestWidth = optSize.width;
        int bestHeight = optSize.height;

        // With a single supported size it is used directly.
        if (size == 1) {
            previewWidth = bestWidth;
            previewHeight = bestHeight;
        } else {
        	int finalWidth = firstWidth;
        	int finalHeight = firstHeight;
        	int optWidth = bestWidth;
        	int optHeight = bestHeight;
            for (int i = 0; i < size; ++i) {
            	Size result = previewSizes.get(i);
                // Keeps the smallest size taller than 700 that is shorter than the best match and
                // has exactly its aspect ratio, compared by cross-multiplying. Example: best
                // 1920x1080 and supported 1280x720 give 1280*1080 = 720*1920 = 1382400, so
                // 1280x720 is chosen. If none qualifies, the best match stays.
                if (result.height > 700 && result.height < bestHeight) {
                    if (result.width * bestHeight == result.height * bestWidth
                            && result.height < optHeight) {
                    	optWidth = result.width;
                    	optHeight = result.height;
                    }
                }
            }
            finalWidth = optWidth;
            finalHeight = optHeight;
            previewWidth = finalWidth;
            previewHeight = finalHeight;
        }
        params.setPictureFormat(ImageFormat.JPEG);
        params.setPreviewSize(previewWidth, previewHeight);
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        	params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (params.isZoomSupported()) {
        	// setZoom takes an index into the supported zoom ratios, so 2 selects the third step,
        	// not a 2x factor.
        	params.setZoom(2);
        }
        // Rotation 0 matches the landscape orientation locked in onCreate.
        camera.setDisplayOrientation(0);
        // The callback is installed before startPreview so the first frames already reach
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.setParameters(params);
        camera.startPreview();
    }

    /**
     * Delivered on the main thread, where the camera was opened, for each preview frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {

        try
        {
            frameData = data;
            resultText = "";
            char pszResult[] = new char[256];
            // The kernel reads the NV21 buffer with the configured preview size; the fields are
            // fetched afterwards through SIDCardGetResult.
            int nRet = cardApi.SIDCardRecognizeNV21(frameData, previewWidth, previewHeight, pszResult, 256);
            frameCount++;
            if (nRet==0){
            	// Example: a first success at time t resets, because lastResetTime is 0, and is
            	// handled. A success at t+3000 is ignored, since 3000 is not over 5000. One at
            	// t+5001 resets and is handled again.
            	if ((System.currentTimeMillis() - lastResetTime) > 5000) {
    				lastResetTime = System.currentTimeMillis();
    				resultSent = false;
    			}
            	if (!resultSent) {
                    Camera.Parameters parameters = this.camera.getParameters();
                    this.vibrator = ((Vibrator)getApplication().getSystemService("vibrator"));
                    vibrator.vibrate(50L);
                    // The bitmap is built at the camera's current preview size, which
                    // configureCamera set to previewWidth by previewHeight.
                    int[] arr = convertYUV420_NV21toARGB8888(this.frameData, parameters.getPreviewSize().width, parameters.getPreviewSize().height);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inInputShareable = true;
                    options.inPurgeable = true;
                    this.bitmap = Bitmap.createBitmap(arr, parameters.getPreviewSize().width, parameters.getPreviewSize().height, Bitmap.Config.ARGB_8888);
                    resultText = "";

                    int idRecogType  = cardApi.SIDCardGetRecogType();
                    // Type 1 reads result fields 5 and 0 as number and name, forwards them and
                    // finishes this screen, so no further frames are handled.
                    if (idRecogType == 1) {
                    	idNumber = cardApi.SIDCardGetResult(5);
                    	idName = cardApi.SIDCardGetResult(0);
                    	Intent intent = new Intent(IdCardRecogniActivity1.this, IdCardRecogniConfirmActivity.class);
                    	intent.putExtra("idName", idName);
                    	intent.putExtra("idNumber", idNumber);
                    	startActivity(intent);
                    	resultSent = true;
                    	IdCardRecogniActivity1.this.finish();
                    }
                    // For type 2 a prompt asks for the front side, and resultSent holds that
                    // prompt back for the next 5 seconds.
                    if (idRecogType == 2) {
                        resultSent = true;
                        Toast.makeText(this, "请扫描身份证正面", Toast.LENGTH_LONG).show(); 
                    }
                }
            }else {
            	//识别失败
    			long nowTime = System.currentTimeMillis();
    			long result = nowTime - startTime;
    			// Checked only on failed frames and measured from startTime. Any failure after 15
    			// seconds opens the confirmation screen with no extras.
    			if (result > 15000) { //超过15秒仍识别失败则跳转至确认页面
    				Intent intent = new Intent(IdCardRecogniActivity1.this, IdCardRecogniConfirmActivity.class);
    				startActivity(intent);
    				IdCardRecogniActivity1.this.finish();
    			}

            }
        }catch(Exception e)
        {
           // A failing frame is only printed; the next frame is tried again.
           e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        // The focus task, timer, bitmap and camera are released here. The kernel stays loaded, and
        // the dialog is dismissed but keeps its reference.
        super.onStop();
        if (focusTask != null) {
            focusTask.cancel();
            focusTask = null;
        }
        if (focusTimer != null) {
            focusTimer.cancel();
            focusTimer = null;
        }
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog.dismiss();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        releaseCamera();
    }

    /**
     * NV21 stores width*height luma bytes followed by interleaved V,U pairs, one pair per 2x2
     * pixel block. Each step fills one block, so data must hold at least width*height*3/2 bytes.
     */
    public int[] convertYUV420_NV21toARGB8888(byte[] data, int width, int height) {
        int size = width * height;
        int offset = size;
        int[] pixels = new int[size];
        int u, v, y1, y2, y3, y4;

        // i percorre os Y and the final pixels
        // k percorre os pixles U e V
        for (int i = 0, k = 0; i < size; i += 2, k += 2) {
            y1 = data[i] & 0xff;
            y2 = data[i + 1] & 0xff;
            // These are the two pixels directly below y1 and y2, in the odd row of the same block.
            y3 = data[width + i] & 0xff;
            y4 = data[width + i + 1] & 0xff;

            v = data[offset + k] & 0xff;
            u = data[offset + k + 1] & 0xff;
            u = u - 128;
            v = v - 128;

            pixels[i] = convertYUVtoARGB(y1, u, v);
            pixels[i + 1] = convertYUVtoARGB(y2, u, v);
            pixels[width + i] = convertYUVtoARGB(y3, u, v);
            pixels[width + i + 1] = convertYUVtoARGB(y4, u, v);

            // At the end of each even row, i skips the odd row that was already filled. Width 4:
            // i=0 fills 0,1,4,5 and i=2 fills 2,3,6,7; then i becomes 6 and the loop step moves it
            // to 8, the start of row 2.
            if (i != 0 && (i + 2) % width == 0)
                i += width;
        }

        return pixels;
    }
    //这个转换没有什么技术--YUV值和ARGB值之间换算而已
    private int convertYUVtoARGB(int y, int u, int v) {
        int ret = 0xff000000;

        int r, g, b;

        r = y + (int) 1.1 * v;
        g = y - (int) (0.344f * u + 0.714f * v);
        b = y + (int) 1.75 * u;

        r = r > 255 ? 255 : r < 0 ? 0 : r;
        g = g > 255 ? 255 : g < 0 ? 0 : g;
        b = b > 255 ? 255 : b < 0 ? 0 : b;

        return ret | (r << 16) | (g << 8) | b;
    }


    /**
     * Makes two passes. The first keeps sizes whose width/height ratio lies within 0.1 of the
     * screen's and picks the height closest to the screen height; only if none pass does the
     * second pick the closest height among all sizes. Example: on a 1920x1080 screen, 1440x1080
     * (ratio 1.33) is skipped and 1920x1080 wins with difference 0.
     */
    private Camera.Size chooseBestPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double optRatio = (double) w / h;

        if (sizes == null) return null;

        Camera.Size optSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - optRatio) > ASPECT_TOLERANCE) continue;
            // Strict less-than keeps the first of equally close sizes.
            if (Math.abs(size.height - h) < minDiff) {
                optSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        if (optSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optSize;
    }
    
 
    @Override
    protected void onPause() {
    	super.onPause();
    	// Lets the first success after returning be handled at once instead of waiting for the
    	// 5-second reset.
    	resultSent = false;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();

    }
    
    /**
     * 打开相机
     */
    private void openCamera() {
        try {
            camera = Camera.open();
        } catch (Exception e) {
            permissionDialog = new MessageDialog(IdCardRecogniActivity1.this);
            permissionDialog.setTitle(Constants.DIALOG_TITLE);
            permissionDialog.setMessage("相机权限未开启,请手动设置,否则无法扫描");
            permissionDialog.setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.show();
        }
    }

    /**
     * 释放相机资源
     */
    private void releaseCamera() {
        // Clears the frame callback before release so no frame arrives for a released camera.
        // camera is then nulled, so the repeated calls from surfaceDestroyed, onKeyDown and onStop
        // do nothing.
        try {
            if (camera != null) {
                // stop and release camera
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    
}
