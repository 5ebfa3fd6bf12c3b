/*
 * Reads a flat XML settings file from a fixed external-storage path and turns it into a
 * ScannerParameterEntity. getScannerParameter calls buildParameterEntity, which uses readXmlMap to
 * collect each non-root element's name and text into a map. It then walks that map and passes each
 * recognised key to the matching builder setter, parsing booleans and ints as needed. A missing,
 * unparsable or empty file yields null instead of an entity. Keys with no matching branch are
 * logged and skipped.
 */
package com.rscja.team.qcom.scanner.config;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.team.qcom.utility.LogUtility_qcom;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class KeyboardParamReader {
    /**
     * Tag for the debug log lines written while parsing and while building.
     */
    String logTag;
    /**
     * Set once in the constructor, so each read in an instance uses the same file.
     */
    private final String filePath;
    /**
     * Key constants are XML element names and are compared with exact, case-sensitive equals. The
     * file must use the string values verbatim, not the constant names.
     */
    public static final String BARCODE_CONTINUOUS_SCAN_MODE = "BarcodeContinuousScanMode";
    public static final String INTERCEPT_SCAN_KEY = "InterceptScanKey";
    public static final String RFID_LF_LAST_4_BYTES = "RFID_LF_Last4Bytes";
    public static final String BARCODE_NOT_REPEAT = "BarcodeNotRepeat";
    public static final String SCANNER_DEBUG = "Scanner_Debug";
    public static final String BARCODE_BROADCAST_ACTION = "BarcodeBroadcastAction";
    public static final String BARCODE_BROADCAST_DATA_KEY = "BarcodeBroadcastDataKey";
    public static final String SUFFIX = "Suffix";
    public static final String PREFIX = "Prefix";
    public static final String START_INDEX = "StartIndex";
    public static final String END_INDEX = "EndIndex";
    public static final String FILTER_CHARS = "FilterChars";
    public static final String SCAN_ON_RELEASE = "ScanOnRelease";
    public static final String BARCODE_2D = "Barcode2D";
    public static final String SCANNER_ENABLE = "Scanner_Enable";
    public static final String BARCODE_FORMAT = "BarcodeFormat";
    public static final String RFID_FORMAT = "RFIDFormat";
    public static final String SUCCESS_SOUND = "SuccessSound";
    public static final String VIBRATE = "Vibrate";
    public static final String GS1_PARSING = "GS1Parsing";
    public static final String BARCODE_CONTINUOUS_SCAN = "BarcodeContinuousScan";
    public static final String UHF_CONTINUOUS = "UHFContinuous";
    public static final String SCAN_AUXILIARY_LIGHT = "ScanAuxiliaryLight";
    public static final String BARCODE_CONTINUOUS_SCAN_TIME_OUT = "BarcodeContinuousScanTimeOut";
    public static final String UHF_CONTINUOUS_SCAN_TIME_OUT = "UHFContinuousScanTimeOut";
    public static final String BARCODE_CONTINUOUS_SCAN_INTERVAL_TIME = "BarcodeContinuousScanIntervalTime";
    public static final String UHF_CONTINUOUS_SCAN_INTERVAL_TIME = "UHFContinuousScanIntervalTime";
    public static final String ILLUMINATION_POWER_LEVEL = "IlluminationPowerLevel";
    public static final String ENTER = "Enter";
    public static final String TAB = "Tab";
    public static final String SPACE = "Space";
    public static final String RELEASE_SCAN_KEY_STOP_SCAN = "ReleaseScanKeySotpScan";
    public static final String OUTPUT_MODE = "OutputMode";
    public static final String SCANNER_FIRST_INIT = "Scanner_FirstInit";
    public static final String SCANNER_FIRST_SET_SCAN_P = "Scanner_FirstSetScanP";
    public static final String SCAN_FAILURE_SOUND = "ScanFailureSound";
    public static final String SCANNER_SORT = "Scanner_Sort";
    public static final String CO_ASIA_MIRROR = "CoAsiaMirror";
    public static final String SCAN_FAILURE_BROADCAST = "ScanFailureBroadcast";
    public static final String SCAN_TIME_OUT = "ScanTimeOut";

    public KeyboardParamReader() {
        // Resolves to <external storage root>/Scanner/data/KeyboardHelperParam.xml, joined with
        // the platform separator.
        this.filePath = Environment.getExternalStorageDirectory() + File.separator + "Scanner" + File.separator + "data" + File.separator + "KeyboardHelperParam.xml";
        this.logTag = "ScannerParameterUtility";
    }

    /**
     * 根据参数，组装对象
     */
    private ScannerParameterEntity buildParameterEntity(Context context) {
        // The file is re-read on every call, so edits to the XML take effect on the next call.
        HashMap<String, String> mySettingMap = readXmlMap(this.filePath);
        // An absent file, a parse failure, or a file holding only the root element all end here
        // and return null.
        if (mySettingMap == null || mySettingMap.size() == 0) {
            return null;
        }

        // Setters are called only for keys found in the file, so any other field keeps whatever
        // value the builder starts with.
        ScannerParameterEntity.Builder settingParameterEntity = new ScannerParameterEntity.Builder();
        // HashMap order is undefined, but each key occurs once in the map, so the order of setter
        // calls does not change the result.
        for (Map.Entry<String, String> entry : mySettingMap.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            LogUtility_qcom.myLogDebug(this.logTag, String.format("setSettingParameterFromRecord key=%s,val=%s", key, val));

            // Boolean.parseBoolean gives true only for "true" in any letter case. Anything else,
            // including empty text, gives false and never throws.
            if (key.equals(RELEASE_SCAN_KEY_STOP_SCAN)) {
                settingParameterEntity.setReleaseScanKeyStopScan(Boolean.parseBoolean(val));
            }
            if (key.equals(VIBRATE)) {
                LogUtility_qcom.myLogDebug(this.logTag, "Boolean.parseBoolean(val)1:" + Boolean.parseBoolean(val));
                settingParameterEntity.setVibrate(Boolean.parseBoolean(val));
            }
            if (key.equals(SUCCESS_SOUND)) {
                LogUtility_qcom.myLogDebug(this.logTag, "Boolean.parseBoolean(val)2:" + Boolean.parseBoolean(val));
                settingParameterEntity.setSuccessSound(Boolean.parseBoolean(val));
            }
            if (key.equals(SCAN_FAILURE_SOUND)) {
                settingParameterEntity.setScanFailureSound(Boolean.parseBoolean(val));
            }
            if (key.equals(ENTER)) {
                settingParameterEntity.setEnter(Boolean.parseBoolean(val));
            }
            if (key.equals(TAB)) {
                settingParameterEntity.setTab(Boolean.parseBoolean(val));
            }

            if (key.equals(OUTPUT_MODE)) {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text such
                // as "abc". Nothing here catches it, so it propagates out of getScannerParameter.
                settingParameterEntity.setOutputMode(Integer.parseInt(val));
            }

            if (key.equals(BARCODE_BROADCAST_ACTION)) {
                // String values are passed through unchanged; an empty element yields an empty
                // string, not null.
                settingParameterEntity.setBarcodeBroadcastAction(val);
            }

            if (key.equals(BARCODE_BROADCAST_DATA_KEY)) {
                settingParameterEntity.setBarcodeBroadcastDataKey(val);
            }

            if (key.equals(SUFFIX)) {
                settingParameterEntity.setSuffix(val);
            }

            if (key.equals(PREFIX)) {
                settingParameterEntity.setPrefix(val);
            }

            if (key.equals(START_INDEX)) {
                settingParameterEntity.setStartIndex(Integer.parseInt(val));
            }

            if (key.equals(END_INDEX)) {
                settingParameterEntity.setEndIndex(Integer.parseInt(val));
            }

            if (key.equals(FILTER_CHARS)) {
                settingParameterEntity.setFilterChars(val);
            }

            if (key.equals(BARCODE_FORMAT)) {
                settingParameterEntity.setBarcodeFormat(Integer.parseInt(val));
            }

            if (key.equals(BARCODE_CONTINUOUS_SCAN)) {
                settingParameterEntity.setBarcodeContinuousScan(Boolean.parseBoolean(val));
            }

            if (key.equals(BARCODE_CONTINUOUS_SCAN_INTERVAL_TIME)) {
                settingParameterEntity.setBarcodeContinuousScanIntervalTime(Integer.parseInt(val));
            }
            if (key.equals(BARCODE_CONTINUOUS_SCAN_TIME_OUT)) {
                settingParameterEntity.setBarcodeContinuousScanTimeOut(Integer.parseInt(val));
            }
            if (key.equals(SCAN_FAILURE_BROADCAST)) {
                settingParameterEntity.setScanFailureBroadcast(Boolean.parseBoolean(val));
            }

            if (key.equals(SCAN_ON_RELEASE)) {
                settingParameterEntity.setScanOnRelease(Boolean.parseBoolean(val));
            }
            if (key.equals(BARCODE_2D)) {
                settingParameterEntity.setBarcode2D(Boolean.parseBoolean(val));
            }

            if (key.equals(SCANNER_ENABLE)) {
                settingParameterEntity.setScannerEnable(Boolean.parseBoolean(val));
            }

        }
        // Built once, after every entry has been applied.
        return settingParameterEntity.build();
    }

    public ScannerParameterEntity getScannerParameter(Context context) {
        // May return null (see the checks above), so callers must handle that case.
        return buildParameterEntity(context);
    }

    /**
     * 读取KeyboardHelperParam》
     */
    private synchronized HashMap<String, String> readXmlMap(String filePath) {
        // Declared outside the try block so that finally can close the stream on every exit path.
        FileInputStream inStream = null;
        try {
            File file = new File(filePath);
            // A missing file returns null before any stream is opened; finally still runs and sees
            // a null stream.
            if (!file.exists()) {
                LogUtility_qcom.myLogDebug(this.logTag, "getXMLData xml路径不存在　path=" + filePath);
                return null;
            }

            inStream = new FileInputStream(file);

            XmlPullParser parser = Xml.newPullParser(); //创建XmlPullParser解析器
            // The explicitly passed encoding is used to decode the bytes.
            parser.setInput(inStream, "UTF-8"); //XML文件编码

            int eventType = parser.getEventType();
            // Created on START_DOCUMENT, the parser's first event, so it already exists when tags
            // arrive; the null check only guards the put.
            HashMap<String, String> result = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        result = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        // Nesting is not tracked: every element except root, at any depth, becomes
                        // a key. For example, <root><Vibrate>true</Vibrate></root> gives
                        // {"Vibrate":"true"}. A repeated element overwrites the earlier value.
                        if (!parser.getName().equals("root")) {
                            String key = parser.getName();
                            // nextText returns the element's text and leaves the parser on its
                            // END_TAG. If the element contains a child element it throws, and the
                            // whole file then yields null through the catch below.
                            String val = parser.nextText();
                            if (result != null)
                                result.put(key, val);
                        }
                        break;
                    default:
                        break;
                }
                // After nextText the parser sits on END_TAG, so this moves past that element.
                eventType = parser.next(); //指向下一个节点
            }
            return result;
        } catch (Exception e) {
            // Any parse or I/O error discards the partial map; execution falls through to the null
            // return after finally.
            LogUtility_qcom.myLogDebug(this.logTag, "-------getXMLData()------excepion=" + e.getMessage());
        } finally {
            if (inStream != null) {
                try {
                    // A failure while closing is swallowed, so it cannot replace the value already
                    // being returned.
                    inStream.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}
