/*
 * Keeps one shared manager for a native barcode decoder and its license library. The constructor
 * loads the jniload library, hands the app's files directory to the native loader and resets the
 * Digimarc license flag. Every activation path stores the native license result in actRes, then
 * tries to create the decoder through getDecoder, which applies the default properties only on a
 * fresh create, and passes the result on to the Digimarc manager. decode and decodeMultiEngine run
 * a native decode and then read each result by index into HSMDecodeResult objects. The expected
 * order is getInstance, then an activation, then decode calls.
 */
package com.honeywell.barcode;

import android.content.Context;

import com.honeywell.digimarc.DigimarcDecodeManager;
import com.honeywell.license.LicenseValidity;
import com.honeywell.misc.DeviceInfo;
import com.honeywell.misc.HSMLog;

public class DecodeManager 
{
	private static final String JNI_LIB = "jniload";
	/**
	 * Checked at the start of both decode methods; while false, they return an empty array without
	 * calling native code.
	 */
	private boolean decoderEnabled = true;
	/**
	 * Created lazily by getInstance, cleared by destroyInstance, and rebuilt by a successful
	 * deactivate.
	 */
	private static DecodeManager instance = null;
	private Context context;
	/**
	 * Last result of a license call; isActivated reports true only when this is 1.
	 */
	private int actRes = 0;
	private DigimarcDecodeManager digimarInstance = null;
	/**
	 * Static, so it is shared by every instance and survives destroyInstance; empty until
	 * setServerURL is called. Only activate and deactivate send it.
	 */
	private static String serverURL = "";

	/**
	 * Any exception is logged and swallowed, so fields set after the failing step keep their
	 * defaults.
	 */
	private DecodeManager(Context _context) 
	{
		try
		{
			context = _context;	
			System.loadLibrary(JNI_LIB);
			// Must follow loadLibrary, because LoadDecoder is a native method of that library.
			LoadDecoder(_context, _context.getFilesDir().getAbsolutePath());
			digimarInstance = DigimarcDecodeManager.getInstance();
			digimarInstance.ResetDigimarcLicenseFlag();

		}
		catch(Exception e)
		{
			HSMLog.e(e);
		}
		
	}


	
	public boolean isActivated()
	{
		return actRes == 1;
	}
	
	
	
	/**
	 * The context is used only when the instance is first created; later calls ignore the
	 * argument.
	 */
	public static DecodeManager getInstance(Context _context) 
	{
		if (instance == null) 
		{
			instance = new DecodeManager(_context);
		}
		return instance;
	}

	/**
	 * Calls DestroyDecoder before ReleaseDecoder, then clears the reference so the next
	 * getInstance runs the constructor again.
	 */
	public static void destroyInstance() 
	{
		try
		{
			if(null != instance)
			{
				instance.DestroyDecoder();
				instance.ReleaseDecoder();

				instance = null;	    	
			}
		}
		catch(Exception e)
		{
			HSMLog.e(e);
		}
	}
	
	/**
	 * Runs only from getDecoder after CreateDecoder returns 1, so a decoder that is not newly
	 * created keeps its current properties.
	 */
	private void setDecoderDefaults()
	{
		//Set the decoder defaults
		SetMaxResults(10);
		SetProperty(436219908, 0);
		SetProperty(436342786, 6);
		SetStringProperty(-1711091710, new byte[]{1, 3, 8, 15, 2, 20, 0});
		SetProperty(453169155, 1);
		SetProperty(436211729, 0);
		SetProperty(436211730, 0);
	}
	
	public void enableDecoding(boolean enable)
	{
		decoderEnabled = enable;
	}

	public boolean isDecodingEnabled() 
	{
		return decoderEnabled;
	}

	/**
	 * Returns an empty array when decoding is disabled or any step throws. Every result gets
	 * decodeType 0, which HSMDecodeResult reports as NONE.
	 */
	public HSMDecodeResult[] decode(byte[] oImage, int nSizeX, int nSizeY, int nFormat) 
	{
		HSMLog.trace();

		HSMDecodeResult[] barcodeResults = new HSMDecodeResult[0];
		int i;
		try 
		{
			if (!isDecodingEnabled())
			{
				return barcodeResults;
			}

			// The returned count bounds the indexes passed to the native result getters below.
			int _iResults = DecodeImage(oImage, nSizeX, nSizeY, nFormat);
			// A negative count makes this allocation throw NegativeArraySizeException; it is
			// caught below and the caller gets the initial empty array.
			barcodeResults = new HSMDecodeResult[ _iResults ];
			for( i =0 ; i < _iResults; i++ )
			{
				byte[] raw = GetResultByteData(i);
				int length = GetLength(i);
				// The native double is boxed here and unboxed again by the HSMDecodeResult
				// constructor, which truncates it to a long.
				Double time = GetDecodeTime(i);
				BarcodeBounds bounds = new BarcodeBounds(GetBounds(i), nSizeX, nSizeY);

				// 0-symbology, 1-symbologyEx, 2-modifier, 3-modifierEx, 4-codeId, 5-AIM Code letter, 6-AIM Modifier
				long[] symIDs = GetSymIds(i);
				// The extended id is used only when the main symbology id is 0.
				String symName = GetSymbologyString(symIDs[0], symIDs[1]);
				barcodeResults[i] = new HSMDecodeResult(raw, length, symName, time, bounds, symIDs, 0);
			}
		} 
		catch (Exception e) 
		{
			HSMLog.e(e);
		}
		return barcodeResults;

	}

	/**
	 * Works like decode, but gives the native side the raw, image and enhanced buffers and records
	 * a per-result decode type. The native codes -1, -2 and -3 become exceptions with matching
	 * messages. Any other negative count fails when the array is allocated. In every case the
	 * error is logged and an empty array is returned.
	 */
	public HSMDecodeResult[] decodeMultiEngine(byte[] rawData, byte[] oImage, byte[] oEnhImage,
			int nSizeX, int nSizeY, int nFormat)
	{
		HSMLog.trace();

		HSMDecodeResult[] barcodeResults = new HSMDecodeResult[0];
		int i;
		try
		{
			if (!isDecodingEnabled())
			{
				return barcodeResults;
			}

			int _iResults = MultiEngineDecode(rawData,oImage, oEnhImage, nSizeX, nSizeY, nFormat);
			if(_iResults < 0){
				if(_iResults == -3)
					throw new Exception("Digimarc Processing did not exit in after max wait time also");
				else if(_iResults == -2)
					throw new Exception("Buffers are NULL");
				else if(_iResults == -1)
					throw new Exception("MultiEngineDecode called from 2 parallel threads");
			}
			barcodeResults = new HSMDecodeResult[ _iResults ];
			for( i =0 ; i < _iResults; i++ )
			{
				byte[] raw = GetResultByteData(i);
				int length = GetLength(i);
				Double time = GetDecodeTime(i);
				BarcodeBounds bounds = new BarcodeBounds(GetBounds(i), nSizeX, nSizeY);

				// 0-symbology, 1-symbologyEx, 2-modifier, 3-modifierEx, 4-codeId, 5-AIM Code letter, 6-AIM Modifier
				long[] symIDs = GetSymIds(i);
				String symName = GetSymbologyString(symIDs[0], symIDs[1]);

				//decodetype
				int decodeType = GetDecodeType(i);
				// The native decode type is passed on; HSMDecodeResult reports 99 as DIGIMARC and
				// other non-zero values as NATIVE_DECODER.
				barcodeResults[i] = new HSMDecodeResult(raw, length, symName, time, bounds, symIDs, decodeType); 
			}
		} 
		catch (Exception e) 
		{
			HSMLog.e(e);
		}
		return barcodeResults;

	}

	/**
	 * This private overload takes two long ids and is separate from the native
	 * GetSymbologyString(int). An id of 0 falls through to the extended table.
	 */
	private String GetSymbologyString(long symID, long symExId)
	{
		if ( symID != 0 )
			return Symbology.getString( symID );

		return SymbologyIdEx.getString( symExId );
	}

	/**
	 * Returns 1 only when CreateDecoder returns 1 and the defaults were applied. Any other native
	 * result or an exception returns 0, and the defaults are not applied.
	 */
	private int getDecoder()
	{
		try
		{
			if(CreateDecoder(0, 0) != 1)
			{
				HSMLog.d("Decoder has already been loaded created");
				return 0;
			}
			else
			{
				setDecoderDefaults();
			}
		}
		catch(Exception e)
		{
			HSMLog.d(e.getMessage());
			return(0);
		}
		return 1;
	}

	//Entitlement not used during activation(Used during deactivation), Hence passing default empty string
	public int activate(String activationCode) 
	{
		HSMLog.trace();
		return(activate("",activationCode));
	}

	//activation code not passed, the entitlement id is used instead
	public int activateEntitlement(String entitlementID) 
	{
		HSMLog.trace();
		return(activate(entitlementID,""));
	}

	/**
	 * The result is decided after the native call: if decoder creation fails and actRes is 1, the
	 * method returns 0. Otherwise it forwards actRes to the Digimarc manager and returns it, so a
	 * failed creation with actRes 0 still returns 0.
	 */
	public int activate(String entitlementID, String activationCode) 
	{
		HSMLog.trace();	
		try
		{
			// Each string is converted with the platform default charset and zero-terminated for
			// the native side; a null argument throws, and the catch returns 0.
			byte[] activationByte = nullTerminate(activationCode.getBytes());
			byte[] url = nullTerminate(serverURL.getBytes());
			byte[] entitlementByte = nullTerminate(entitlementID.getBytes());
			// actRes is stored before the decoder check, so if activation succeeds (1) but
			// creation fails, this returns 0 while isActivated still reports true.
			actRes = RemoteActivation(context, entitlementByte, activationByte, DeviceInfo.getDeviceInfo(context),url);
			if(getDecoder() != 1 && actRes == 1)
			{			
				return 0;
			}
			digimarInstance.SetDigimarcLicenseFlag(actRes);
			return actRes;
		}
		catch(Exception e)
		{
			HSMLog.e(e);
		}
		return(0);	
	}

	/**
	 * Unlike activate, this returns 0 whenever decoder creation fails, whatever actRes is. The
	 * proxy address is sent instead of serverURL.
	 */
	public int activateWithProxy(String entitlementID, String activationCode, String proxyServer)
	{
		HSMLog.trace();

		try
		{
			byte[] entitlementCode = nullTerminate(entitlementID.getBytes());
			byte[] activateCode = nullTerminate(activationCode.getBytes());
			byte[] proxyServerLocal = nullTerminate(proxyServer.getBytes());

			actRes = RemoteActivationWithProxyServer(context, entitlementCode, DeviceInfo.getDeviceInfo(context), activateCode, proxyServerLocal);

			if(getDecoder() != 1)
			{
				return 0;
			}
			digimarInstance.SetDigimarcLicenseFlag(actRes);  
			return actRes;
		}
		catch(Exception e)
		{
			HSMLog.e(e);
			return(0);
		}	
	}

	public int activateWithLocalFile(String entitlementID, byte[] fileBuffer) 
	{
		HSMLog.trace();
		try
		{
			byte[] entitlementByte = nullTerminate(entitlementID.getBytes());
			// The file buffer is passed as given, without zero termination.
			actRes = LocalFileActivation(context, entitlementByte, fileBuffer);
			HSMLog.d("localfile activation response "+actRes);

			if(getDecoder() != 1 )
			{			
				return 0;
			}
			digimarInstance.SetDigimarcLicenseFlag(actRes);
			return actRes;
		}
		catch(Exception e)
		{
			HSMLog.e(e);
		}
		return(0);	
	}

	public int activateWithLocalServer(String entitlementID, String activationCode, byte[] fileBuffer) 
	{
		HSMLog.trace();

		try
		{
			byte[] entitlementByte = nullTerminate(entitlementID.getBytes());
			byte[] activationCodeByte = nullTerminate(activationCode.getBytes());
			actRes = LocalServerActivation(context, entitlementByte, activationCodeByte, fileBuffer, DeviceInfo.getDeviceInfo(context));
			if(getDecoder() != 1)
			{			
				return 0;
			}
			digimarInstance.SetDigimarcLicenseFlag(actRes);
			return actRes;
		}
		catch(Exception e)
		{
			HSMLog.e(e);
		}
		return (0);	
	}

	/**
	 * Only queries the native library; actRes and the decoder are left unchanged.
	 */
	public int isDeactivateAllowed(String entitlementID, String activationCode)
	{
		HSMLog.trace();

		try
		{

			byte[] activationByte = nullTerminate(activationCode.getBytes());
			byte[] entitlementByte = nullTerminate(entitlementID.getBytes());
			return IsLicenseReturnAllowed(context, entitlementByte, activationByte, DeviceInfo.getDeviceInfo(context));

		} 
		catch (Exception e) 
		{
			HSMLog.e(e);
		}
		return 0;	
	}

	/**
	 * On a native result of 1, the whole singleton is torn down and rebuilt, so this object's
	 * decoder is gone. Callers holding this reference must call getInstance again to reach the new
	 * manager, whose actRes starts at 0.
	 */
	public int deactivate(String entitlementID, String activationCode) 
	{
		HSMLog.trace();

		try
		{

			byte[] activationByte = nullTerminate(activationCode.getBytes());
			byte[] url = nullTerminate(serverURL.getBytes());
			byte[] entitlementByte = nullTerminate(entitlementID.getBytes());

			actRes = Deactivate(context, entitlementByte, activationByte, DeviceInfo.getDeviceInfo(context), url);

			if(actRes == 1)	
			{	
				destroyInstance();
				instance = getInstance(context);
			}
			return actRes;
		} 
		catch (Exception e) 
		{
			HSMLog.e(e);
		}
		return (0);

	}


	/**
	 * actRes is reset to 0 before the call, so isActivated reports false afterwards whatever the
	 * outcome.
	 */
	public int deactivateLocal(String entitlementID, String activationCode, byte[] fileBuffer)
	{
		HSMLog.trace();
		actRes = 0;

		try
		{

			byte[] entitlementByte    = nullTerminate(entitlementID.getBytes());
			byte[] activationCodeByte = nullTerminate(activationCode.getBytes());

			int deactRes = DeactivateLocal(context, entitlementByte, activationCodeByte, fileBuffer);
			if(deactRes == 1) 
			{
				// Recreates the decoder directly, without setDecoderDefaults and without
				// rebuilding the singleton.
				CreateDecoder(0, 0);
			}
			return deactRes;
		} 
		catch (Exception e) 
		{
			HSMLog.e(e);
		}

		return 0;
	}

	/**
	 * Copies the bytes and adds a trailing 0, so {65, 66} becomes {65, 66, 0}. A null array
	 * throws, which the callers' catch blocks turn into their failure value.
	 */
	private byte[] nullTerminate(byte[] originalByte)
	{
		byte[] newByte = new byte[originalByte.length+1];
		System.arraycopy(originalByte, 0, newByte, 0, originalByte.length);
		newByte[newByte.length-1] = 0;
		return newByte;
	}

	/**
	 * Uses the context passed in, not the stored one, and returns null when anything throws.
	 */
	public byte[] getLicenseRequest(Context context, String sEntitlementId) 
	{
		HSMLog.trace();

		try 
		{
			byte[] entitlementIdByte	 = nullTerminate(sEntitlementId.getBytes());

			return GetLicenseRequest(context, entitlementIdByte, DeviceInfo.getDeviceInfo(context));
		} 
		catch (Exception e) 
		{
			HSMLog.e (e);

		}
		return null;
	}

	public int consumeLicenseResponse(Context context,String entitlementId, byte[] serverResponse) 
	{
		HSMLog.trace();

		try 
		{
			byte[] entitlementIdByte = nullTerminate(entitlementId.getBytes());
			// Follows the same pattern as the local activations: the result is stored, then it is
			// returned only if decoder creation succeeds.
			actRes = ConsumeLicenseResponse(context,entitlementIdByte, serverResponse);
			if(getDecoder() != 1)
			{			
				return 0;
			}

			// Set the license flag to digimarc DigimarcDecodeManager
			digimarInstance.SetDigimarcLicenseFlag(actRes);
			return actRes;

		} 
		catch (Exception e) 
		{
			HSMLog.e(e);
		}
		return (0);

	}

	public String getDeviceID(Context context, String sEntitlementId) 
	{
		HSMLog.trace();

		try 
		{
			byte[] entitlementIdByte = nullTerminate(sEntitlementId.getBytes());
			return GetDeviceID(context, entitlementIdByte);
		} 
		catch (Exception e) 
		{
			HSMLog.e(e);
		}
		// Callers get this fixed text, not null, when the native call throws.
		return "Device id not found";
	}

	/**
	 * An empty url clears the address. Otherwise a port is inserted when given: url "srv" with
	 * port "8080" gives "srv:8080/flexnet/deviceservices", and with an empty port it gives
	 * "srv/flexnet/deviceservices". A null url or port throws here.
	 */
	public void setServerURL(String url,String port)
	{
		HSMLog.trace();


		if (url.equals(""))
		{
			serverURL = "";
		}
		else if(port.equals(""))
		{
			serverURL = url+"/flexnet/deviceservices";
		}
		else
		{
			serverURL = url+":"+port+"/flexnet/deviceservices";
		}
	}

	public LicenseValidity getTimeRemaining()
	{
		HSMLog.trace();

		// Not wrapped in try, so a native failure or an array shorter than two elements reaches
		// the caller as an exception.
		int[] timeRemaining = GetLicenseTimeRemaining();

		LicenseValidity validity = new LicenseValidity(timeRemaining[0], timeRemaining[1]);		

		return validity;
	}

	public int refreshLicense(Context mContext)
	{
		HSMLog.trace();

		try
		{
			return LicenseRefresh(mContext);
		}
		catch(Exception e)
		{
			HSMLog.e(e);
		}
		return 0;
	}

	/*
	Destroys only the decoder and creates it again with the default properties.
	*/
	public void recreateDecoder(){
		HSMLog.trace();
		try {
			// Destroying only the decoder first lets getDecoder's CreateDecoder return 1 again, so
			// the defaults are reapplied; license state and the singleton are untouched.
			DestroyOnlyDecoder();
			getDecoder();
		}
		catch (Exception e) {
			HSMLog.e(e);
		}
	}

	/* JNI Calls */
	private native int LoadDecoder(Context context, String path); 
	private native int ReleaseDecoder();
	/**
	 * getDecoder treats a return of 1 as a fresh create.
	 */
	private native int CreateDecoder(int results,int operationMode);
	private native void DestroyDecoder();

	public native int CreateDigiMarcThread();
	public native int DestroyDigiMarcThread();
	private native void DestroyOnlyDecoder();

	public native int SetProperty(int propertyNum, int value);
	public native int GetProperty(int propertyNum);
	public native int SetStringProperty(int propertyNum, byte[] value);
	public native String GetStringProperty(int propertyNum);
	public native void SetMaxResults(int results);
	public native String GetDecoderConfig();
	public native String ReportDecoderVersion(int option);
	public native String GetLMRevision();
	public native String GetLastLMErrorString();

	/**
	 * Returns the number of results that the index-based getters below can read.
	 */
	private native int DecodeImage(byte[] byteData, int width, int height, int format);

	public native String GetResultString(int index);
	public native byte[] GetResultByteData(int index); 
	public native String GetSymbologyString(int index);

	public native long[] GetSymIds(int index);
	public native int[] GetBounds(int index);
	public native int GetLength(int index);
	public native double GetDecodeTime(int index);

	private native int RemoteActivation(Context context, byte[] entitlementID, byte[] activationCode, byte[] deviceInfo, byte[] serverURL);
	private native int LocalFileActivation(Context context, byte[] entitlementId, byte[] fileData);
	private native int RemoteActivationWithProxyServer(Context context, byte[] entitlementId, byte[] deviceinfo, byte[] activateCode, byte[] proxyServerUrl); //Method to perform activation through proxy
	private native int LocalServerActivation(Context context, byte[] entitlementID, byte[] activationCode, byte[] fileBuffer, byte[] deviceInfo);
	private native int IsLicenseReturnAllowed(Context context, byte[] entitlementID, byte[] activationCode, byte[] deviceInfo);
	private native int Deactivate(Context context, byte[] entitlementID, byte[] activationCode, byte[] deviceInfo, byte[] serverURL);
	private native int DeactivateLocal(Context context, byte[] entitlementID, byte[] activationCode, byte[] fileBuffer);

	public native byte[] GetLicenseRequest(Context mContext, byte[] entitlementId, byte[] header);
	public native int ConsumeLicenseResponse(Context mContext, byte[] entitlementId, byte[] serverResponse);
	
	public native int[] GetLicenseTimeRemaining();
	public native int LicenseRefresh(Context mContext);
	public native String GetDeviceID(Context context, byte[] entitlementID);
	/**
	 * Negative returns signal errors; decodeMultiEngine maps -1, -2 and -3 to messages.
	 */
	private native int MultiEngineDecode(byte[] rawData, byte[] oImage,byte[] oEnhImage, int nSizeX, int nSizeY, int nFormat);
	public native int GetDecodeType(int index);
}
