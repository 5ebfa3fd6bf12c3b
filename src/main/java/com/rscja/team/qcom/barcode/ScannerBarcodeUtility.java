/*
 * Adapts the IBarcodeUtility interface onto one IScanner, fetched from ScannerUtility when the
 * class is loaded and shared by every call. getInstance hands out a single lazily created
 * instance. Each overridden method is synchronized on that instance and returns silently when the
 * Context is null. The scan and module methods also return silently when the module type is null.
 * Otherwise each method forwards its arguments to the scanner unchanged. No state is kept beyond
 * the scanner and the instance reference.
 */
package com.rscja.team.qcom.barcode;

import android.content.Context;

import com.rscja.barcode.BarcodeUtility;
import com.rscja.deviceapi.interfaces.IBarcodeUtility;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.utility.ScannerUtility;

/** @hide */
public class ScannerBarcodeUtility implements IBarcodeUtility{
    /**
     * Set once during class initialization and never reassigned, so every instance method talks to
     * this same scanner object.
     */
    private static IScanner scanner = ScannerUtility.getScannerInerface();
    /**
     * Private so callers must go through getInstance and share one instance.
     */
    private ScannerBarcodeUtility(){
    }
    private static ScannerBarcodeUtility instance = null;
    
    public static ScannerBarcodeUtility getInstance(){
        // The outer block already holds the class lock for the whole check-and-create. Java
        // monitors are reentrant, so the nested block on the same lock always enters, and the
        // second check sees the same value. The first caller creates the instance, and every later
        // caller gets that same object.
        synchronized (ScannerBarcodeUtility.class) {
            if (instance == null) { 
            	synchronized (ScannerBarcodeUtility.class) {
            		if (instance == null) {
            			instance = new ScannerBarcodeUtility();
            		}
            	} 
            }  
            return instance; 
        }
    }
    
	/**
	 * Instance-level synchronization makes configuration calls from different threads reach the
	 * scanner one at a time. A null context makes the call a no-op with no exception or return
	 * value, so the caller gets no signal that nothing was applied.
	 */
	@Override
	public synchronized void enableContinuousScan(Context context, boolean enable) {
		if(context == null){
			return ;
		}
		scanner.setContinuousScan(context, enable);
	}

	@Override
	public synchronized void setContinuousScanTimeOut(Context context, int timeOut) {
		if(context == null){
			return ;
		}
		scanner.setContinuousScanTimeOut(context, timeOut);
	}

	@Override
	public synchronized void setContinuousScanIntervalTime(Context context, int time) {
		if(context == null){
			return ;
		}
		scanner.setContinuousScanIntervalTime(context, time);
	}

	@Override
	public synchronized void enablePlaySuccessSound(Context context, boolean enable) {
		if(context == null){
			return ;
		}
		scanner.enablePlaySuccessSound(context, enable);
	}

	@Override
	public synchronized void enablePlayFailureSound(Context context, boolean enable) {
		if(context == null){
			return ;
		}
		scanner.enablePlayFailureSound(context, enable);
	}

	@Override
	public synchronized void enableVibrate(Context context, boolean enable) {
		if(context == null){
			return ;
		}
		scanner.enableVibrate(context, enable);
	}

	@Override
	public synchronized void enableEnter(Context context, boolean enable) {
		if(context == null){
			return ;
		}
		scanner.enableEnter(context, enable);
	} 

	@Override
	public synchronized void enableTAB(Context context, boolean enable) {
		if(context == null){
			return ;
		}
		scanner.enableTAB(context, enable);
	}

	@Override
	public synchronized void setPrefix(Context context, String prefix) {
		if(context == null){
			return ;
		}
		scanner.setPrefix(context, prefix);
	}

	@Override
	public synchronized void setSuffix(Context context, String suffix) {
		if(context == null){
			return ;
		}
		scanner.setSuffix(context, suffix);
	}

	/**
	 * The trim counts are forwarded without any range check here, so negative or oversized values
	 * reach the scanner as given.
	 */
	@Override
	public synchronized void interceptTrimLeft(Context context, int interceptTrimLeft) {
		if(context == null){
			return ;
		}
		scanner.interceptTrimLeft(context, interceptTrimLeft);
	}

	@Override
	public synchronized void interceptTrimRight(Context context, int interceptTrimRight) {
		if(context == null){
			return ;
		}
		scanner.interceptTrimRight(context, interceptTrimRight);
	}

	@Override
	public synchronized void filterCharacter(Context context, String value) {
		if(context == null){
			return ;
		}
		scanner.filterCharacter(context, value);
	}

	@Override
	public synchronized void setOutputMode(Context context, int outputMode) {
		if(context == null){
			return ;
		}
		scanner.setOutputMode(context, outputMode);
	}

	@Override
	public synchronized void setBarcodeEncodingFormat(Context context, int format) {
		if(context == null){
			return ;
		}
		scanner.setBarcodeEncodingFormat(context, format);
	}

	/**
	 * Both the context and the module type are required. The enum is reduced to its int code via
	 * getValue() because the scanner API takes ints.
	 */
	@Override
	public synchronized void startScan(Context context,BarcodeUtility.ModuleType type) {
		if(context == null || type == null){
			return ;
		}
		scanner.startScan(context ,type.getValue());
	}

	@Override
	public synchronized void stopScan(Context context,BarcodeUtility.ModuleType type) {
		if(context == null || type == null){
			return ;
		}
		scanner.stopScan(context ,type.getValue());
	}

	@Override
	public synchronized void setReleaseScan(Context context, boolean isRelease) {
		if(context == null){
			return ;
		}
		scanner.setReleaseScan(context, isRelease);
	}

	/**
	 * Both the parameter number and its value go through unvalidated. Their meaning is defined by
	 * the scanner, not by this class.
	 */
	@Override
	public synchronized void setParam_zebra(Context context, int paramNum, int paramVal) {
		if(context == null){
			return ;
		}
		scanner.setParam_zebra(context, paramNum ,paramVal); 
	}

	/**
	 * Only the context is null-checked. A null action or printName is passed straight on.
	 */
	@Override
	public synchronized void setScanResultBroadcast(Context context, String action, String printName) {
		if(context == null){
			return ;
		}
		scanner.setScanResultBroadcast(context, action ,printName); 
	}

	@Override
	public synchronized void setScanFailureBroadcast(Context context, boolean enable) {
		if(context == null){
			return ;
		}
		scanner.setScanFailureBroadcast(context, enable); 
	}

	@Override
	public synchronized void setScanOutTime(Context context, int timeout) {
		if(context == null){
			return ;
		}
		scanner.setScanOutTime(context, timeout); 
	}
	
	/**
	 * open and close map to the scanner's enableFunction and disableFunction with the module's int
	 * code. The scanner's own open and close are reached only through the keyboard-helper methods
	 * below.
	 */
	@Override
	public synchronized void open(Context context ,BarcodeUtility.ModuleType type) {
		if(context == null || type == null){
			return ;
		} 
		scanner.enableFunction(context,type.getValue());
	}

	@Override
	public synchronized void close(Context context ,BarcodeUtility.ModuleType type) {
		if(context == null || type == null){
			return ;
		} 
		scanner.disableFunction(context,type.getValue());
	}

	/**
	 * Unlike open, this takes no module type and calls the scanner's open directly.
	 */
	@Override
	public synchronized void openKeyboardHelper(Context context) {
		if(context == null ){
			return ;
		} 
		scanner.open(context);
	}
	
	@Override
	public synchronized void closeKeyboardHelper(Context context) {
		if(context == null ){
			return ;
		} 
		scanner.close(context);
	} 

}
