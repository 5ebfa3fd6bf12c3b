/*
 * Runs a single shared 2D barcode decoder that drives the scanner service through BarcodeUtility
 * settings and broadcasts instead of calling the hardware directly. open configures the service to
 * report results as a broadcast, waits a second and registers three receivers; close unregisters
 * them and closes the module. ResultDataReceiver turns each result broadcast into a BarcodeEntity
 * for the DecodeCallback, and ImageReceiver hands requested images to the image callback.
 * getParameter sends a request and blocks on a shared lock until ParameterReceiver, running on its
 * own HandlerThread, stores the reply and notifies, or 500 ms pass.
 */
package com.rscja.team.qcom.barcode.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeUtility;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.team.qcom.scanner.config.ScannerRouter;
import com.rscja.team.qcom.utility.LogUtility_qcom;

/** @hide */
public class KeyboardEmulator2DDecoder extends BarcodeDecoder {
	/**
	 * When true, open leaves release-scan, success sound, vibrate, enter, encoding format and
	 * continuous-scan settings as they are; the output, prefix, suffix and trim settings are
	 * applied either way.
	 */
	public static boolean skipDefaults;
	static String TAG = "KeyboardEmulator2DDecoder";
	private final static String SCAN_RESULT_ACTION = "com.scanner.broadcast";
	public static final String ZEBRA_PARAMETER_RESPONSE_ACTION = "com.rscja.scanner.barcode.ZEBRA_PARAMETER_RESPONSE";
	public static final String GET_LAST_DEC_IMAGE_ACTION = "com.rscja.scanner.action.GET_LAST_DEC_IMAGE";
	public static final String IMAGE_DATA_EXTRA = "imageData";
	private final static String DATA_EXTRA = "data";
	private static KeyboardEmulator2DDecoder INSTANCE = new KeyboardEmulator2DDecoder();
	/**
	 * Set false at class load on API levels below N; only the static getter and setter read or
	 * change it here.
	 */
	private static boolean newSdk = true;

	private BarcodeUtility utility = BarcodeUtility.getInstance();
	private Context context = null;
	private HandlerThread thread = null;
	private Handler handler = null;
	private BroadcastReceiver receiver = null;
	private ImageReceiver imageReceiver = null;
	private ParameterReceiver parameterReceiver = null;
	private DecodeCallback decodeCallback = null;
	private IBarcodeImageCallback imageCallback;

	/**
	 * Shared between getParameter on the caller's thread and ParameterReceiver on the handler
	 * thread; zebraValue is -1 when no reply has arrived.
	 */
	private Object lock = new Object(); 
	private int zebraValue = -1;

	static{
		 if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
			 newSdk = false; 
		 }
	}
	
	private KeyboardEmulator2DDecoder() {

	}

	/**
	 * Receivers are unregistered while context is still set, because unregisterReceivers skips
	 * each one when context is null.
	 */
	@Override
	public synchronized void close() {

		LogUtility_qcom.myLogInfo(TAG, "close()");
		unregisterReceivers();
		utility.close(context ,BarcodeUtility.ModuleType.BARCODE_2D);
		setOpen(false);
		if(context != null){
			context = null;
		} 
	}

	/**
	 * A null context returns false with no state changed.
	 */
	@Override
	public synchronized boolean open(Context context) {

		LogUtility_qcom.myLogInfo(TAG, "open()");
		if (context == null) {
			return false;
		}
		this.context = context;
		if (!skipDefaults) {
			utility.setReleaseScan(context, false);
			utility.enablePlaySuccessSound(context, false);
			utility.enableVibrate(context, false);
			utility.enableEnter(context, false);
			utility.setBarcodeEncodingFormat(context, 0);
			utility.enableContinuousScan(context, false);
		}
		// The result broadcast action and extra key are set before the module opens, so results go
		// to the action that ResultDataReceiver listens for.
		utility.setScanResultBroadcast(context, SCAN_RESULT_ACTION,DATA_EXTRA);
		utility.open(context,BarcodeUtility.ModuleType.BARCODE_2D);
		utility.setScanFailureBroadcast(context, true);
		utility.enablePlayFailureSound(context, false);

		utility.setOutputMode(context, 2);
		utility.enableTAB(context, false);

		utility.setPrefix(context, "");
		utility.setSuffix(context, "");

		utility.interceptTrimLeft(context, 0);
		utility.interceptTrimRight(context, 0);
		utility.filterCharacter(context, "");
		// Blocks the caller for one second while holding this object's monitor, so close,
		// startScan and the other synchronized methods wait too.
		SystemClock.sleep(1000);

		setOpen(true);
		// Receivers are registered last; each is created only when still null, so a second open
		// does not register duplicates.
		registerReceivers();
		return true;
	}

	@Override
	public synchronized boolean startScan() {

		LogUtility_qcom.myLogDebug(TAG, "startScan()");
		utility.startScan(context ,BarcodeUtility.ModuleType.BARCODE_2D);
		return true;
	}

	@Override
	public synchronized void stopScan() {

		LogUtility_qcom.myLogDebug(TAG, "stopScan()");
		utility.stopScan(context,BarcodeUtility.ModuleType.BARCODE_2D);
	}

	@Override
	public void setTimeOut(int timOut) {

		LogUtility_qcom.myLogDebug(TAG, "setTimeOut timeOut=" + timOut);
		// Only 1 to 10 inclusive is accepted; for example 0 or 11 throws before anything reaches
		// the service.
		if (timOut < 1 || timOut > 10) {
			throw new IllegalArgumentException("invalid argument!");
		}
		utility.setScanOutTime(context, timOut);
	}

	@Override
	public void setDecodeCallback(DecodeCallback callback) {

		decodeCallback = callback;
	}

	@Override
	public synchronized boolean  setParameter(int paramNum, int paramVal) {

		LogUtility_qcom.myLogDebug(TAG, "setParameter() paramNum=" + paramNum + "  paramVal=" + paramVal);
		utility.setParam_zebra(context, paramNum, paramVal);
		return true;
	}

	@Override
	public void getLastDecImage(IBarcodeImageCallback callback) {
		// The callback is stored before the request goes out so ImageReceiver can deliver the
		// reply; a later call replaces it.
		imageCallback = callback;
		ScannerRouter.getInstance().getLastDecImage(context);
	}

	@Override
	public int getParameter(int param) {
		// Reset first so a timeout returns -1 rather than the value from an earlier request.
		zebraValue = -1;
		if (context == null) {
			return -1;
		}
		Intent intent = new Intent("com.rscja.scanner.action.SCAN_ZEBRA_PARAM_GET");
		intent.putExtra("paramId", param);
		context.sendBroadcast(intent);
		synchronized (lock) {
			try {
				// Waits at most 500 ms; if the reply lands before the wait starts, the notify is
				// missed and the full 500 ms passes, but the stored value is still returned.
				lock.wait(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
		return zebraValue;
	}

	public static boolean getNewSdk(){
		return  newSdk;
	} 

	public static void setNewSdk(boolean newSdk){
		KeyboardEmulator2DDecoder.newSdk=newSdk;
	} 
	
	/**
	 * The parameter receiver gets its own looper thread so its onReceive can run and notify while
	 * getParameter is blocked, even when getParameter is called on the main thread. All three
	 * receivers require the "com.rscja.scanner.barcode" permission from senders.
	 */
	private void registerReceivers() {

		if (receiver == null && context != null) {
			receiver = new ResultDataReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(SCAN_RESULT_ACTION);
			context.registerReceiver(receiver, intentFilter, "com.rscja.scanner.barcode",null);

		}
		if (imageReceiver == null && context != null) {
			imageReceiver = new ImageReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(GET_LAST_DEC_IMAGE_ACTION);
			context.registerReceiver(imageReceiver, intentFilter, "com.rscja.scanner.barcode", null);
		}
		if (thread == null && parameterReceiver == null && context != null) {
			thread = new HandlerThread(" KeyboardEmulator2DReceiver");
			thread.start();
			parameterReceiver = new ParameterReceiver();
			handler = new Handler(thread.getLooper());
			IntentFilter filter = new IntentFilter(ZEBRA_PARAMETER_RESPONSE_ACTION); 
			context.registerReceiver(parameterReceiver, filter, "com.rscja.scanner.barcode", handler);
		}
	}

	/**
	 * The handler thread is quit only after its receiver is unregistered, so no broadcast is
	 * dispatched to a dead looper.
	 */
	private void unregisterReceivers() {

		if (receiver != null && context != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		if (imageReceiver != null && context != null) {
			context.unregisterReceiver(imageReceiver);
			imageReceiver = null;
		}
		if (parameterReceiver != null && context != null) {
			context.unregisterReceiver(parameterReceiver);
			parameterReceiver = null;
		}
		if (thread != null) {
			thread.quit();
			thread = null;
		}
		handler = null;
	}

	class ResultDataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// With no callback set, the broadcast is dropped before any extras are read.
			if (decodeCallback == null) {
				return;
			}
			BarcodeEntity result = new BarcodeEntity();
			String status;
			int resultCode = -2;
			String data = "";
			byte[] byteData = null;
			int decodeTime = -1;
			int barcodeCode = -1;
			String barcodeName = "";
			// A "resultStatus" extra selects the newer key set; otherwise the older keys are read,
			// barcodeCode stays -1 and resultCode becomes DECODE_SUCCESS only when data is
			// non-null, else stays -2.
			if ((status = intent.getStringExtra("resultStatus")) != null) { 
				LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  new ");
				resultCode = intent.getIntExtra("barcodeResultCode", -2);
				data = intent.getStringExtra("barcodeStringData");
				byteData = intent.getByteArrayExtra("barcodeByteData");
				decodeTime = intent.getIntExtra("barcodeDecodeTime", -1);
				barcodeCode = intent.getIntExtra("barcodeCode", -1);
				barcodeName = intent.getStringExtra("barcodeNAME"); 
			} else { 
				LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  old ");
				data = intent.getStringExtra(DATA_EXTRA);
				byteData = intent.getByteArrayExtra("dataBytes");
				status = intent.getStringExtra("SCAN_STATE");
				decodeTime = intent.getIntExtra("DecodeTime", -1);
				barcodeName = intent.getStringExtra("CODE_TYPE");
				if (data != null) {
					resultCode = DECODE_SUCCESS;
				}
			}
			result.setBarcodeBytesData(byteData);
			result.setBarcodeSymbology(barcodeCode);
			result.setBarcodeData(data);
			result.setBarcodeName(barcodeName);
			result.setDecodeTime(decodeTime);
			result.setResultCode(resultCode);

			if (LogUtility_qcom.isDebug()) {
				LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeCode =" + result.getBarcodeSymbology());
				LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeData =" + result.getBarcodeData());
				LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeName =" + result.getBarcodeName());
				LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getDecodeTime =" + result.getDecodeTime());
				LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getResultCode =" + result.getResultCode());
				LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeBytesData =" +result.getBarcodeBytesData());
			}

			// A status of "cancel" suppresses the callback; a null status, possible in the older
			// format, still reaches it.
			if (!"cancel".equals(status)) {
				decodeCallback.onDecodeComplete(result);
			}

		}
	} 

	class ImageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The image bytes may be null when the extra is absent and are passed on as they are.
			byte[] data = intent.getByteArrayExtra(IMAGE_DATA_EXTRA);
			if (imageCallback != null) {
				imageCallback.onBarcodeImage(data);
			}
		}
	}

	class ParameterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ZEBRA_PARAMETER_RESPONSE_ACTION.equals(action) ) {
				// A missing "paramValue" extra yields -1, the same value getParameter returns on
				// timeout.
				zebraValue = intent.getIntExtra("paramValue", -1);
				LogUtility_qcom.myLogDebug(TAG, "ParameterBroadcastReceiver onReceive zebra_value=" + zebraValue);
				// The value is stored before notifyAll so the woken getParameter reads the new
				// value.
				synchronized (lock) {
					lock.notifyAll();
				}
			} 
		}
	}

	/**
	 * 获取实例对象
	 *
	 * @return 单例模式下的实例对象
	 */
	static KeyboardEmulator2DDecoder getInstance() {

		// INSTANCE is created when the class loads, so every caller shares one decoder and its
		// receivers.
		return INSTANCE;
	}

}
