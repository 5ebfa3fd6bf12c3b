/*
 * Runs an authenticate command on one UHF tag, optionally picked out by a filter, and splits the
 * reply into EPC, TID and user-data hex strings. getInstance lazily builds the single shared
 * instance. UHFAuthenticate checks the filter and turns its hex text into bytes. It then calls the
 * device API with key id 0 and a zero-filled 10-byte buffer, and returns a result only when the
 * reply has the expected length. The inventory-callback methods do nothing.
 */
package com.rscja.team.mtk.custom;

import android.util.Log;

import com.rscja.custom.M775Authenticate;
import com.rscja.custom.interfaces.IM775Authenticate;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.mtk.deviceapi.UHFUartBase;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

public class M775Authenticate_mtk extends UHFUartBase implements IM775Authenticate {
	private static M775Authenticate_mtk single;

	protected M775Authenticate_mtk() throws ConfigurationException {
		super();
	}

	/**
	 * If the constructor throws ConfigurationException, the stack trace is printed and null is
	 * returned; a later call tries to build the instance again.
	 */
	public static synchronized M775Authenticate_mtk getInstance() {
		if (single == null) {
			synchronized (M775Authenticate_mtk.class) {
				if (single == null) {
					try {
						single = new M775Authenticate_mtk();
					} catch (ConfigurationException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return single;
	}

	@Override
	public M775Authenticate.UHFAuthenticate UHFAuthenticate(int filterBank, int filterAddr, int filterDataLen, String filterData) {
		byte[] filterDatas;
		int tFilterDataLen;
		if (filterDataLen > 0) {
			if (StringUtility.isEmpty(filterData)) {
				return null;
			}
			// Rounds the filter's bit length up to whole bytes. For example, 12 bits gives 1 + 1 =
			// 2 bytes, so filterData must hold at least 4 hex digits once spaces are removed, or
			// null is returned.
			int bytelen = filterDataLen / 8 + (filterDataLen % 8 == 0 ? 0 : 1);
			if (filterData.replace(" ", "").length() / 2 < bytelen) {
				return null;
			}

			filterDatas = filterData.getBytes();
			tFilterDataLen = filterDataLen;
		} else {
			// With no filter, one zero byte is sent along with a length of 0.
			filterDatas = "00".getBytes();
			tFilterDataLen = 0;
		}

		int jtKeyID = 0x00, jtData = 0x0A;
		byte[] password = new byte[jtData];

		byte[] filterData2 = StringUtility.hexString2Bytes(new String(filterDatas));

		int keyId = 0x00;

		Log.d("UHFAuthenticate", "password=" + keyId);
		Log.d("UHFAuthenticate", "filterBank=" + filterBank);
		Log.d("UHFAuthenticate", "filterAddr=" + filterAddr);
		Log.d("UHFAuthenticate", "filterDatas=" + filterData2);
		Log.d("UHFAuthenticate", "filterDataLen=" + tFilterDataLen);
		Log.d("UHFAuthenticate", "jkeyId=" + jtKeyID);
		Log.d("UHFAuthenticate", "jtData=" + jtData);

		byte[] result = getDeviceAPI().UHFAuthenticateCommon(keyId, filterBank, filterAddr, filterData2, tFilterDataLen, jtKeyID, password);
		// The reply must be exactly 22 bytes (10 + 12). Bytes 0–5 are the EPC, bytes 6–13 the TID
		// and bytes 14–21 the user data. A null reply or any other length gives null.
		if (result != null && result.length == jtData + 12) {
			M775Authenticate.UHFAuthenticate uhfAuthenticate = new M775Authenticate.UHFAuthenticate();
			uhfAuthenticate.setEpc(StringUtility.bytes2HexString(Arrays.copyOfRange(result, 0, 6)));
			uhfAuthenticate.setTid(StringUtility.bytes2HexString(Arrays.copyOfRange(result, 6, result.length - 8)));
			uhfAuthenticate.setUser(StringUtility.bytes2HexString(Arrays.copyOfRange(result, result.length - 8, result.length)));
			return uhfAuthenticate;
		} else {
			return null;
		}
	}

	@Override
	public void setInventoryCallback(M775Authenticate.IUHFInventoryCallback inventoryCallback) {
	}

	@Override
	public boolean setInventoryMessageMode() {
		return false;
	}

	@Override
	public M775Authenticate.UHFAuthenticate UHFAuthenticate() {
		// Authenticates with the filter turned off.
		return UHFAuthenticate(0, 0, 0, "00");
	}

}
