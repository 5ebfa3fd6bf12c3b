/*
 * Works out which 2D barcode scan engine and which vendor a device has, by reading kernel device
 * files, and caches the answer in fields. getEngineName and getManufactor run detectHardware
 * lazily while their cached field is empty. detectHardware picks a probe by platform, Android SDK
 * level and model, then reads a first line from sysfs or procfs and matches substrings. The
 * setters and applyManufactorInfo write the shared engineName, manufactor and extrasInfo fields.
 * getEngineExtrasInfo does no detection of its own, so it returns an empty string until one of the
 * other getters has run it.
 */
package com.rscja.team.qcom.barcode;

import android.os.Build;
import android.util.Log;

import com.rscja.CWDeviceInfo;
import com.rscja.barcode.Barcode2DSHardwareInfo;
import com.rscja.barcode.IBarcode2DSHardwareInfo;
import com.rscja.team.qcom.DeviceConfiguration_qcom;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class QcomScannerHardwareInfo implements IBarcode2DSHardwareInfo {
	private String logTag = "DeviceAPI_2DSHardwareInfo";
	/**
	 * An empty string marks the value as not yet detected. If detection sets nothing, for example
	 * an MTK camera string that matches no marker, every later getter call probes again.
	 */
	private String engineName = "";
	private String manufactor = "";
	/**
	 * Holds the DP, SR or MR suffix of a recognised model number. It stays empty for every other
	 * probe path.
	 */
	private String extrasInfo = "";
	/**
	 * Read only on the path for models containing 8909.
	 */
	private String scannerIdPath = "/storage/sdcard0/.2DScannerId";

	/**
	 * Branches are tried in this order: MTK platform, SDK 24 or 25, SDK 28 and later, model
	 * containing 8909, then the /proc camera string. A non-MTK device on SDK 26 or 27, or below
	 * 24, therefore ends up in one of the last two branches.
	 */
	private void detectHardware() {
		if ("mtk".equals(CWDeviceInfo.getDeviceInfo().getPlatform())) {
			String tmpString = readMtkCameraInfo();
			logDebug(logTag, "ReadMTkScanManufactor130 scantype str=" + tmpString);
			// readFirstLine returns null when the file is missing, so a missing file and an empty
			// line both default to SE4710.
			if (tmpString == null || tmpString.isEmpty()) {
				setEngineName("SE4710");
				setManufactor("Zebra");
				return;
			} else if (tmpString.contains("se47xx")) {
				setEngineName("SE4710");
				setManufactor("Zebra");
				return;
			} else if (tmpString.contains("hsm_mipi")) {
				setEngineName("N5703");
				setManufactor("HONYWELL");
				return;
			}
		} else if (isSdk24Or25()) {
			// readScanTypeAndroid70 sets the fields itself, so its returned string is not needed
			// here.
			readScanTypeAndroid70();
		} else if (isSdk28() || isSdk29() || isSdk30OrLater()) {
			// The model_number file takes precedence. The subdev name is consulted only when that
			// file is absent or holds an unrecognised value, because applyManufactorInfo returns
			// false without touching any field.
			if (!applyManufactorInfo()) {
				String tmpString = readScanTypeAndroid90();
				logDebug(logTag, "android90 scantype str=" + tmpString);
				// Only null, meaning neither subdev file exists, is caught here. An empty string
				// contains none of the markers and reaches the final else, which gives the same
				// SE4710 default.
				if (tmpString == null) {
					setEngineName("SE4710");
					setManufactor("Zebra");
					return;
				}
				// Every test is a substring match and the first one that matches wins, so the
				// hsm_imager marker is checked before the qcom,se marker.
				if (tmpString.contains("hsm_imager")) {
					if (tmpString.contains("6-0018")) {
						setEngineName("N6603");
					} else if (tmpString.contains("6-0048")) {
						setEngineName("HONYWELL_3601");
					} else {
						setEngineName("HONYWELL_3603");
					}
					setManufactor("HONYWELL");
				} else if (tmpString.contains("qcom,se")) {
					setEngineName("SE4710");
					setManufactor("Zebra");
				} else if (tmpString.contains("6-00c0")) {
					setEngineName("IA_400S");
					setManufactor("COASIA");
				} else {
					setEngineName("SE4710");
					setManufactor("Zebra");
				}
			}
		} else if (DeviceConfiguration_qcom.getModel().contains("8909")) {
			// readScannerId returns -3 for a missing file and -2 for an unreadable or non-numeric
			// line, so only those negative values end as UNKNOWN.
			int scannerId = readScannerId();
			if (scannerId == 0 || scannerId == 1) {
				setEngineName("SE4750");
				setManufactor("Zebra");
			} else if (scannerId > 1) {
				setEngineName("SE4750");
				setManufactor("Zebra");
			} else {
				setEngineName(Barcode2DSHardwareInfo.UNKNOWN);
				setManufactor(Barcode2DSHardwareInfo.UNKNOWN);
			}
		} else {
			// readCameraInfo returns an empty string rather than null, so these contains calls
			// need no null check. A string holding several markers is classified by the earliest
			// test, for example "6603" before "4710".
			String tmpString = readCameraInfo();
			logDebug(logTag, "-----HardwareType result=" + tmpString);
			if (tmpString.contains("6603")) {
				setEngineName("N6603");
				setManufactor("HONYWELL");
			} else if (tmpString.contains("3601")) {
				setEngineName("HONYWELL_3601");
				setManufactor("HONYWELL");
			} else if (tmpString.contains("4710")) {
				setEngineName("SE4710");
				setManufactor("Zebra");
			} else if (tmpString.contains("4750")) {
				setEngineName("SE4750");
				setManufactor("Zebra");
			} else if (tmpString.contains("2100")) {
				setEngineName("SE2100");
				setManufactor("Zebra");
			} else if (tmpString.contains("FrontCamera:ialengmipiraw")) {
				setEngineName("IA_400S");
				setManufactor("COASIA");
			} else {
				setEngineName(Barcode2DSHardwareInfo.UNKNOWN);
				setManufactor(Barcode2DSHardwareInfo.UNKNOWN);
			}
		}
		logDebug(logTag, "-----HardwareType 扫描头类型=" + engineName);
		logDebug(logTag, "-----HardwareType 扫描头厂家=" + manufactor);
	}

	private void setManufactor(String manufactor) {
		this.manufactor = manufactor;
	}

	private void setEngineName(String name) {
		this.engineName = name;
	}

	/**
	 * Tries subdev19 first and subdev18 second. It sets the engine and vendor directly and returns
	 * the raw name, or null after applying the default.
	 */
	private String readScanTypeAndroid70() {
		logDebug(logTag, "ReadQualcommScanType70");
		String tmpString = "";
		tmpString = readFirstLine("/sys/class/video4linux/v4l-subdev19/name");
		if (tmpString == null || tmpString.isEmpty()) {
			tmpString = readFirstLine("/sys/class/video4linux/v4l-subdev18/name");
		}
		logDebug(logTag, "android70 scantype str=" + tmpString);
		if (tmpString == null || tmpString.isEmpty()) {
			setEngineName("SE4710");
			setManufactor("Zebra");
			return null;
		}
		if (tmpString.contains("hsm_imager")) {
			if (tmpString.contains("6-0018")) {
				setEngineName("N6603");
			} else if (tmpString.contains("6-0048")) {
				setEngineName("HONYWELL_3601");
			} else {
				setEngineName("HONYWELL_3603");
			}
			setManufactor("HONYWELL");
		} else if (tmpString.contains("qcom,enginectrl")) {
			setEngineName("IA_400S");
			setManufactor("COASIA");
		} else if (tmpString.contains("qcom,se")) {
			setEngineName("SE4710");
			// A qcom,se name that also contains "2100" replaces the SE4710 just set with SE2100.
			if (tmpString.contains("2100")) {
				setEngineName("SE2100");
			}
			setManufactor("Zebra");
		} else {
			setEngineName("SE4710");
			setManufactor("Zebra");
		}
		return tmpString;
	}

	private String readScanTypeAndroid90() {
		logDebug(logTag, "ReadQualcommScanType90");
		String tmpString = "";
		// This probe starts one subdev index lower than the SDK 24/25 probe: 18, then 17.
		tmpString = readFirstLine("/sys/class/video4linux/v4l-subdev18/name");

		if (tmpString == null || tmpString.isEmpty()) {
			tmpString = readFirstLine("/sys/class/video4linux/v4l-subdev17/name");
		}
		return tmpString;
	}

	/**
	 * Returns true only when the model string was recognised and the fields were set. On null or
	 * an unknown value it returns false and leaves every field as it was.
	 */
	private boolean applyManufactorInfo() {
		String tString = readQualcommModelNumber();
		logDebug(logTag, "getHardwareManufactor str=" + tString);
		if (tString == null) {
			return false;
		} else if (tString.equals("N6703") || tString.equals("N6603") || tString.equals("N5703") || tString.equals("EX30")) {
			if (tString.equals("N6703")) {
				setEngineName("N6703");
			} else if (tString.equals("N6603")) {
				setEngineName("N6603");
			} else if (tString.equals("N5703")) {
				setEngineName("N5703");
			} else if (tString.equals("EX30")) {
				setEngineName("EX30");
			}

			setManufactor("HONYWELL");
		} else if (tString.contains("SE4710") || tString.contains("SE4750") || tString.contains("SE4850") || tString.contains("SE4720") || tString.contains("SE2100")
				|| tString.contains("SE4770") || tString.contains("SE5500")) {
			// Example: "SE4750MR" matches SE4750 here, then endsWith("MR") sets extrasInfo to MR.
			if (tString.contains("SE4710")) {
				setEngineName("SE4710");
			} else if (tString.contains("SE4750")) {
				setEngineName("SE4750");
			} else if (tString.contains("SE4850")) {
				setEngineName("SE4850");
			} else if (tString.contains("SE4720")) {
				setEngineName("SE4720");
			} else if (tString.contains("SE2100")) {
				setEngineName("SE2100");
			} else if (tString.contains("SE4770")) {
				setEngineName("SE4770");
			} else if (tString.contains("SE5500")) {
				setEngineName("SE5500");
			}

			if (tString.endsWith("DP")) {
				extrasInfo = "DP";
			} else if (tString.endsWith("SR")) {
				extrasInfo = "SR";
			} else if (tString.endsWith("MR")) {
				extrasInfo = "MR";
			}

			setManufactor("Zebra");
		} else if (tString.equals("ds7000p")) {
			setEngineName("ds7000p");
			setManufactor("IDATA");
		} else if (tString.equals("ia100s") || ("ia417s".equals(tString))) {
			if("ia417s".equals(tString)){
				setEngineName("ia417s");
			}else{
				setEngineName("ia100s");
			}
			setManufactor("COASIA");
		}else if (tString.equals("e3200")) {
			setEngineName("e3200");
			setManufactor("MOBYDATA");
		}else if (tString.equals("cm60_newland") || tString.equals("cm47_newland") || tString.equals("cm30_newland") ) {
			setEngineName(tString);
			setManufactor("NEWLAND");
		} else if (tString.equalsIgnoreCase("cw9281")) {
			setEngineName(tString);
			setManufactor("CW");
		} else {
			return false;
		}

		return true;
	}

	private boolean isSdk29() {
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
	}

	private boolean isSdk30OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
	}

	private boolean isSdk24Or25() {
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
	}

	private boolean isSdk28() {
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
	}

	/**
	 * Returns an empty string when the file is missing, is empty, or the read throws, so it never
	 * returns null.
	 */
	private String readCameraInfo() {
		File file = new File("/proc/wtk_cameraInfo");
		String tmpString = "";
		if (file.exists()) {
			FileInputStream in = null;
			InputStreamReader reader = null;
			BufferedReader br = null;
			try {
				in = new FileInputStream("/proc/wtk_cameraInfo");
				reader = new InputStreamReader(in);
				br = new BufferedReader(reader, 4 * 1024);
				tmpString = br.readLine();
				logDebug(logTag, "/proc/wtk_cameraInfo:" + tmpString);
				if (tmpString == null) {
					tmpString = "";
				}
			} catch (Exception ex) {
			} finally {
				try {
					if (in != null)
						in.close();
					if (reader != null)
						reader.close();
					if (br != null)
						br.close();
				} catch (Exception ex) {
				}
			}
		}
		return tmpString;
	}

	private int readScannerId() {
		File file = new File(scannerIdPath);
		if (!file.exists()) {
			return -3;
		}
		int scanner = -2;
		FileInputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {
			inputStream = new FileInputStream(file);
			inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(inputStreamReader);
			// A missing first line makes readLine return null, and parseInt then throws, so
			// scanner keeps -2.
			scanner = Integer.parseInt(bufferedReader.readLine());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				inputStreamReader.close();
				bufferedReader.close();
			} catch (Exception e2) {
			}
		}
		return scanner;
	}

	@Override
	public String getEngineExtrasInfo() {
		return extrasInfo;
	}

	@Override
	public String getEngineName() {
		// The first call triggers detection. An empty result re-triggers detection on the next
		// call.
		if (engineName == null || engineName.equals("")) {
			detectHardware();
		}
		return this.engineName;
	}

	@Override
	public String getManufactor() {
		// Detection sets both fields, so calling this after getEngineName normally reuses the
		// cached vendor.
		if (manufactor.equals("")) {
			detectHardware();
		}
		return manufactor;
	}

	private String readMtkCameraInfo() {
		logDebug(logTag, "ReadMTkScanManufactor130");
		return readFirstLine("/proc/wtk_cameraInfo");
	}

	private String readQualcommModelNumber() {
		logDebug(logTag, "ReadQualcommScanType90");
		String tmpString = "";
		tmpString = readFirstLine("/sys/class/misc/sdl_control/model_number");
		return tmpString;
	}

	/**
	 * Returns null if the path does not exist or the file has no lines, and an empty string if
	 * opening or reading throws. Callers therefore test for both null and empty.
	 */
	private String readFirstLine(String path) {
		File file = new File(path);
		String tmpString = "";
		if (!file.exists()) {
			logDebug(logTag, "ReadQualcommScanType ==> 找不到路径:" + path);
			return null;
		}
		FileInputStream in = null;
		InputStreamReader reader = null;
		BufferedReader br = null;
		try {
			in = new FileInputStream(file);
			reader = new InputStreamReader(in);
			br = new BufferedReader(reader);
			tmpString = br.readLine();
			logDebug(logTag, "ReadFile " + path + "==> data=" + tmpString);
		} catch (Exception ex) {
			logDebug(logTag, "ReadFile " + path + "==>ex=" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
				if (reader != null)
					reader.close();
				if (br != null)
					br.close();
			} catch (Exception ex) {
			}
		}
		return tmpString;
	}

	private static void logDebug(String tag, String msg) {
		// Every diagnostic line goes to the Android debug log under logTag.
		Log.d(tag, msg);
	}
}
