/*
 * Writes a block of hex data to memory bank 3 of a UHF tag through the device API, optionally
 * picking the tag by a filter. getInstance lazily builds the single shared instance. The short
 * overload passes filter bank 1 with a zero filter length. The full overload checks its hex
 * inputs, converts them to bytes and reports success only when the device call returns 0.
 */
package com.rscja.team.mtk.custom;

import com.rscja.custom.interfaces.IUHFUartFoxconn;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.mtk.deviceapi.UHFUartBase;
import com.rscja.utility.StringUtility;

public class UHFUartFoxconn_mtk extends UHFUartBase implements IUHFUartFoxconn {
	private static UHFUartFoxconn_mtk single;

	private UHFUartFoxconn_mtk() throws ConfigurationException {
		super();
	}

	/**
	 * If construction fails, the stack trace is printed and null is returned; a later call tries
	 * again.
	 */
	public static synchronized UHFUartFoxconn_mtk getInstance() {
		if (single == null) {
			synchronized (UHFUartFoxconn_mtk.class) {
				if (single == null) {
					try {
						single = new UHFUartFoxconn_mtk();
					} catch (ConfigurationException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return single;
	}

	@Override
	public boolean writeScreenBlockData(String accessPassword, int blockOffset, int blockSize, String writeData) {
		// A filter length of 0 switches filtering off, so the bank and address given here have no
		// effect.
		return writeScreenBlockData(accessPassword, 1, 0, 0, "00", blockOffset, blockSize, writeData);
	}

	@Override
	public boolean writeScreenBlockData(String accessPassword, int filterBank, int filterAddr, int filterDatabitsLen, String filterData, int blockOffset,
										int blockSize, String writeData) {
		// The password and the write data must both be non-empty hex text; otherwise the method
		// returns false without calling the device.
		if (!StringUtility.isEmpty(accessPassword) && StringUtility.isHexNumberRex(accessPassword) && !StringUtility.isEmpty(writeData) && StringUtility.isHexNumberRex(writeData)) {
			byte[] filterDatas;
			int tFilterDataLen;

			if (filterDatabitsLen > 0) {
				if (StringUtility.isEmpty(filterData)) {
					return false;
				}

				// Rounds bits up to bytes. For example, 20 bits gives 2 + 1 = 3 bytes, which needs
				// at least 6 hex digits.
				int bytelen = filterDatabitsLen / 8 + (filterDatabitsLen % 8 == 0 ? 0 : 1);
				if (filterData.replace(" ", "").length() / 2 < bytelen) {
					return false;
				}

				filterDatas = filterData.getBytes();
				tFilterDataLen = filterDatabitsLen;
			} else {
				filterDatas = "00".getBytes();
				tFilterDataLen = 0;
			}

			byte[] accessPwd = StringUtility.hexString2Bytes(accessPassword);

			byte[] filterData2 = StringUtility.hexString2Bytes(new String(filterDatas));

			byte[] writeData2 = StringUtility.hexString2Bytes(writeData);
			int enumBank = 3;

			// Bank numbers are narrowed to byte. Success means the native call returned exactly 0.
			return getDeviceAPI().UHFWriteScreenBlock(accessPwd, (byte) filterBank, filterAddr, tFilterDataLen, filterData2, (byte) enumBank, blockOffset, blockSize, writeData2) == 0;
		} else {
			return false;
		}
	}

}
