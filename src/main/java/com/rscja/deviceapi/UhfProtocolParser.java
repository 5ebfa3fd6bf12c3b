/*
 * Decodes byte payloads from a UHF reader into UHFTAGInfo lists, and separately encodes tag-lock
 * choices into a hex bit mask. The three list parsers read the same header: a big-endian 16-bit
 * remaining count, then a one-byte count of records in this payload. In parseReaderFrameTags that
 * header sits one byte later for command 227. They then walk the length-prefixed records that
 * follow, and two of them hand each record to parseTagInfo, which splits out PC, EPC, optional TID
 * and user data, RSSI and antenna bytes. Payloads of two to four bytes carry no records and come
 * back as a single UHFTAGInfo holding only the remaining count as its index.
 */
package com.rscja.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.team.qcom.uhf.protocol.ReaderFrame;
import com.rscja.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class UhfProtocolParser {
    /**
     * Static and so shared by every caller; when true, the short-payload branches log the raw
     * bytes as hex under logTag.
     */
    private static boolean debugLogging;
    private static String logTag = "UHFProtocolParseBase";

    public UhfProtocolParser() {
    }

    /**
     * Returns null for a null or one-byte array, or when no record parses. From byte 3 on, the
     * layout is [len][len bytes] repeated, and each record is decoded by parseTagInfo without an
     * antenna. Example: 00 05 01 03 30 00 FF gives remaining count 5 and one record made of the
     * three bytes 30 00 FF.
     */
    public static ArrayList<UHFTAGInfo> parseReadTagDataEpcTidUser(byte[] data) {
        if (data == null) {
            return null;
        } else if (data.length <= 1) {
            return null;
        } else if (data.length < 5) {
            int remianCount = data[0] & 255;
            remianCount <<= 8;
            remianCount |= data[1] & 255;
            ArrayList list = new ArrayList();
            UHFTAGInfo info = new UHFTAGInfo();
            info.setIndex(remianCount);
            list.add(info);
            if (debugLogging) {
                Log.d(logTag, "parseReadTagDataEPC_TID_USER==> " + StringUtility.bytes2HexString(data));
            }

            return list;
        } else {
            ArrayList list = new ArrayList();
            int remianCount = data[0] & 255;
            remianCount <<= 8;
            remianCount |= data[1] & 255;
            int currentCount = data[2] & 255;
            int nextStart = 3;
            byte[] bs = null;

            UHFTAGInfo data_retTagInfo;
            // The loop stops early when a record's length runs past the array or the last record
            // ends exactly at its end, so a count byte larger than the records present does not
            // read beyond data. Because nextStart stays below data.length at the top of each pass,
            // the length byte read there is in range.
            for(data_retTagInfo = null; currentCount > 0; --currentCount) {
                int templen = data[nextStart++] & 255;
                int start_index = nextStart;
                nextStart += templen;
                if (nextStart > data.length) {
                    break;
                }

                bs = Arrays.copyOfRange(data, start_index, nextStart);
                // Records shorter than three bytes come back null and are skipped. A zero length
                // byte gives an empty record, for which parseTagInfo throws
                // IllegalArgumentException.
                data_retTagInfo = parseTagInfo(bs, false);
                if (data_retTagInfo != null) {
                    // Every tag from one payload gets the same header count as both remain and
                    // index.
                    data_retTagInfo.setRemain(remianCount);
                    data_retTagInfo.setIndex(remianCount);
                    list.add(data_retTagInfo);
                }

                if (nextStart >= data.length) {
                    break;
                }
            }

            if (list.size() > 0) {
                return list;
            } else {
                return null;
            }
        }
    }

    /**
     * Uses the same header and short-payload handling as parseReadTagDataEpcTidUser, but each
     * record is a bare EPC with no PC, TID, RSSI or antenna decoded. Only EPC, timestamp, remain
     * and index are set.
     */
    public static ArrayList<UHFTAGInfo> parseReadTagDataEpc(byte[] data) {
        if (data == null) {
            return null;
        } else if (data.length <= 1) {
            return null;
        } else if (data.length < 5) {
            int remianCount = data[0] & 255;
            remianCount <<= 8;
            remianCount |= data[1] & 255;
            ArrayList list = new ArrayList();
            UHFTAGInfo info = new UHFTAGInfo();
            info.setIndex(remianCount);
            list.add(info);
            if (debugLogging) {
                Log.d(logTag, "parseReadTagData_EPC==> " + StringUtility.bytes2HexString(data));
            }

            return list;
        } else {
            ArrayList list = new ArrayList();
            int remianCount = data[0] & 255;
            remianCount <<= 8;
            remianCount |= data[1] & 255;
            int currentCount = data[2] & 255;
            // index of the length byte, then end of the EPC that follows it
            int end_index = 3;
            int start_index = 4;
            byte[] bs = null;

            for(int i = 0; i < currentCount; ++i) {
                UHFTAGInfo data_retTagInfo = new UHFTAGInfo();
                data_retTagInfo.setTimestamp(System.currentTimeMillis());
                data_retTagInfo.setRemain(remianCount);
                data_retTagInfo.setIndex(remianCount);
                // end_index still points at the current length byte when it is read, and then
                // becomes the exclusive end of the EPC. The next length byte sits exactly there,
                // hence start_index = end_index + 1 below. Example: 00 02 02 02 E1 E2 01 F1 takes
                // E1E2 from bytes 4..5, then reads length 1 at byte 6 and takes F1 from byte 7.
                end_index = (data[end_index] & 255) + start_index;
                if (end_index > data.length) {
                    break;
                }

                bs = Arrays.copyOfRange(data, start_index, end_index);
                data_retTagInfo.setEpcBytes(bs);
                if (data_retTagInfo.getEpcBytes() != null) {
                    data_retTagInfo.setEPC(StringUtility.bytes2HexString2(data_retTagInfo.getEpcBytes(), data_retTagInfo.getEpcBytes().length));
                }

                list.add(data_retTagInfo);
                start_index = end_index + 1;
            }

            if (list.size() > 0) {
                return list;
            } else {
                return null;
            }
        }
    }

    /**
     * Works like parseReadTagDataEpcTidUser but on the frame's data, and returns null for a null
     * frame or null data. Parsed tags get an index but no remain value.
     */
    public static ArrayList<UHFTAGInfo> parseReaderFrameTags(ReaderFrame readerFrame) {
        if (readerFrame != null && readerFrame.data != null) {
            if (readerFrame.data.length <= 1) {
                return null;
            } else if (readerFrame.data.length < 5) {
                int remianCount = readerFrame.data[0] & 255;
                remianCount <<= 8;
                remianCount |= readerFrame.data[1] & 255;
                // For command 227 the header starts one byte later, so the remaining count comes
                // from bytes 1 and 2 instead of 0 and 1; in this short branch that needs at least
                // three data bytes.
                if (readerFrame.cmd == 227) {
                    remianCount = readerFrame.data[1] & 255;
                    remianCount <<= 8;
                    remianCount |= readerFrame.data[2] & 255;
                }

                ArrayList list = new ArrayList();
                UHFTAGInfo info = new UHFTAGInfo();
                info.setIndex(remianCount);
                list.add(info);
                if (debugLogging) {
                    Log.d(logTag, "parseReadTagDataEPC_TID_USER==> " + StringUtility.bytes2HexString(readerFrame.data));
                }

                return list;
            } else {
                ArrayList list = new ArrayList();
                // Header offset is 1 for command 227 and 0 otherwise; record walking starts three
                // bytes after it.
                int nextStartIndex = readerFrame.cmd == 227 ? 1 : 0;
                int remianCount = readerFrame.data[nextStartIndex] & 255;
                remianCount <<= 8;
                remianCount |= readerFrame.data[nextStartIndex + 1] & 255;
                int currentCount = readerFrame.data[nextStartIndex + 2] & 255;
                nextStartIndex += 3;
                byte[] bs = null;

                UHFTAGInfo data_retTagInfo;
                for(data_retTagInfo = null; currentCount > 0; --currentCount) {
                    int templen = readerFrame.data[nextStartIndex++] & 255;
                    int start_index = nextStartIndex;
                    nextStartIndex += templen;
                    if (nextStartIndex > readerFrame.data.length) {
                        break;
                    }

                    bs = Arrays.copyOfRange(readerFrame.data, start_index, nextStartIndex);
                    data_retTagInfo = parseTagInfo(bs, false);
                    if (data_retTagInfo != null) {
                        data_retTagInfo.setIndex(remianCount);
                        list.add(data_retTagInfo);
                    }

                    if (nextStartIndex >= readerFrame.data.length) {
                        break;
                    }
                }

                if (list.size() > 0) {
                    return list;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Unpacks one record laid out as PC (2 bytes), EPC, then optionally a 12-byte TID, user data,
     * a 2-byte RSSI and a 1-byte antenna number. Throws IllegalArgumentException for null or empty
     * input and returns null for fewer than three bytes. hasAnt only matters when user data is
     * present.
     */
    public static UHFTAGInfo parseTagInfo(byte[] data, boolean hasAnt) {
        if (data != null && data.length != 0) {
            int length = data.length;
            if (length < 3) {
                return null;
            } else {
                byte[] epcBytes = null;
                byte[] pcBytes = null;
                byte[] tidBytes = null;
                byte[] userBytes = null;
                byte[] rssiBytes = null;
                byte[] antBytes = null;
                UHFTAGInfo tagInfo = new UHFTAGInfo();
                tagInfo.setTimestamp(System.currentTimeMillis());
                byte offset = 0;
                pcBytes = Arrays.copyOfRange(data, offset, offset + 2);
                tagInfo.setPc(StringUtility.bytes2HexString2(pcBytes, pcBytes.length));
                // The EPC length in 16-bit words is the top five bits of the first PC byte,
                // doubled to bytes below. Example: PC 30 00 gives 0x30 >> 3 = 6 words, so 12 EPC
                // bytes at offsets 2..13.
                int tagDatalen = (data[offset] & 255) >> 3;
                offset += 2;
                tagDatalen *= 2;
                // Arrays.copyOfRange pads with zero bytes when the PC claims more EPC bytes than
                // the record holds, so a short record yields a zero-padded EPC instead of an
                // exception.
                epcBytes = Arrays.copyOfRange(data, offset, offset + tagDatalen);
                String str = StringUtility.bytes2HexString2(epcBytes, epcBytes.length);
                tagInfo.setEpcBytes(epcBytes);
                tagInfo.setEPC(str);
                if (str == null || str.isEmpty()) {
                    tagInfo.setEPC("");
                }

                offset += tagDatalen;
                tagDatalen = 12;
                int tailLen;
                // A TID is assumed only when at least twelve bytes follow the EPC; otherwise
                // whatever follows is read as RSSI and antenna. Example: 16 bytes with a 12-byte
                // EPC leave 2 bytes, taken as RSSI at offsets 14..15.
                if (length >= offset + tagDatalen) {
                    tidBytes = Arrays.copyOfRange(data, offset, offset + tagDatalen);
                    tagInfo.setTid(StringUtility.bytes2HexString2(tidBytes, tidBytes.length));
                    tagInfo.setTidBytes(tidBytes);
                    offset += tagDatalen;
                    // More than three bytes after the TID means user data is present; with three
                    // or fewer, the remainder is RSSI plus an optional antenna byte. Example: 28
                    // bytes with a 12-byte EPC put offset at 26, and 25 > 26 fails, so bytes
                    // 26..27 become the RSSI.
                    if (length - 3 > offset) {
                        // 有用户区数据
                        if (!hasAnt) {
                            tailLen = 2;
                        } else {
                            tailLen = 3;
                        }

                        // User data runs from the end of the TID up to the fixed-size tail, so its
                        // length is whatever the record leaves over.
                        userBytes = Arrays.copyOfRange(data, offset, length - tailLen);
                        tagInfo.setUserBytes(userBytes);
                        tagInfo.setUser(StringUtility.bytes2HexString2(userBytes, userBytes.length));
                        // The condition reduces to length >= length, so the RSSI is taken from the
                        // two bytes starting at length - tailLen.
                        if (length >= length - tailLen + 3 - (3 - tailLen)) {
                            // rssi 数据
                            rssiBytes = Arrays.copyOfRange(data, length - tailLen, length - tailLen + 2);
                            // With tailLen 3 this holds for any length and the last byte becomes
                            // the antenna. With tailLen 2 it needs length >= length + 1, so no
                            // antenna is read when hasAnt is false.
                            if (data.length >= length - tailLen + 3) {
                                // 天线信息
                                antBytes = Arrays.copyOfRange(data, length - tailLen + 2, length - tailLen + 3);
                            }
                        }
                    } else {
                        // 没有用户区
                        if (length >= offset + 2) {
                            rssiBytes = Arrays.copyOfRange(data, offset, offset + 2);
                            // Here an antenna byte is read whenever one byte follows the RSSI,
                            // regardless of hasAnt.
                            if (data.length >= offset + 3) {
                                // 天线信息
                                antBytes = Arrays.copyOfRange(data, offset + 2, offset + 3);
                            }
                        }
                    }
                } else {
                    int datalen = offset + 2;
                    if (length >= datalen) {
                        rssiBytes = Arrays.copyOfRange(data, offset, datalen);

                        if (data.length >= offset + 3) {
                            antBytes = Arrays.copyOfRange(data, offset + 2, offset + 3);
                        }

                    }
                }

                if (rssiBytes != null) {
                    String rssiHexString = StringUtility.bytes2HexString2(rssiBytes, rssiBytes.length);
                    // The two RSSI bytes form an unsigned big-endian value; 65535 minus it, in
                    // tenths, is the magnitude shown with a minus sign. Example: FD 8A = 64906,
                    // and 65535 - 64906 = 629 gives 62.9, so "-62.90". A raw FFFF gives 0, which
                    // falls outside (0, 200) and becomes "N/A".
                    float rssi = (65535 - Integer.parseInt(rssiHexString, 16)) / 10.0F;
                    if (rssi < 200.0F && rssi > 0.0F) {
                        // A DecimalFormat built this way follows the default locale, so the
                        // decimal separator may not be a period.
                        DecimalFormat rssiFormat = new DecimalFormat("##0.00");
                        rssiHexString = "-" + rssiFormat.format(rssi);
                    } else {
                        rssiHexString = "N/A";
                    }

                    tagInfo.setRssi(rssiHexString);
                }

                if (antBytes != null) {
                    // The antenna number is the byte read unsigned and stored as a decimal string,
                    // so byte FF gives "255".
                    tagInfo.setAnt((antBytes[0] & 255) + "");
                }

                return tagInfo;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Packs the chosen banks and mode into a 20-bit code returned as six uppercase hex digits.
     * Throws IllegalArgumentException for a null or empty list or for a mode other than 16, 32, 48
     * or 64. Bank values other than 16, 32, 48, 64 and 80 are ignored, and duplicate banks change
     * nothing because bits are only ORed in.
     */
    public static String buildBitMask(ArrayList<Integer> lockBanks, int lockMode) {
        if (lockBanks != null && lockBanks.size() != 0) {
            if (lockMode != 16 && lockMode != 32 && lockMode != 48 && lockMode != 64) {
                throw new IllegalArgumentException();
            } else {
                int lockCode = 0;

                // Each bank owns a pair of bits in the upper ten (bits 19..10) and a matching pair
                // in the lower ten (bits 9..0), with bank 16 highest and 80 lowest. Every
                // recognised bank sets the higher bit of its upper pair. Mode 16 adds the higher
                // lower-half bit, 64 adds the lower bit of both pairs, 48 adds all three, and 32
                // adds nothing more.
                for (Integer lockBank : lockBanks) {
                    switch (lockBank) {
                        case 16:
                            switch (lockMode) {
                                case 16:
                                    lockCode |= 512;
                                    break;
                                case 48:
                                    lockCode |= 512;
                                    lockCode |= 256;
                                    lockCode |= 262144;
                                    break;
                                case 64:
                                    lockCode |= 256;
                                    lockCode |= 262144;
                                    break;
                            }

                            lockCode |= 524288;
                            break;
                        case 32:
                            switch (lockMode) {
                                case 16:
                                    lockCode |= 128;
                                    break;
                                case 48:
                                    lockCode |= 128;
                                    lockCode |= 64;
                                    lockCode |= 65536;
                                    break;
                                case 64:
                                    lockCode |= 64;
                                    lockCode |= 65536;
                                    break;
                            }

                            lockCode |= 131072;
                            break;
                        case 48:
                            switch (lockMode) {
                                case 16:
                                    lockCode |= 32;
                                    break;
                                case 48:
                                    lockCode |= 32;
                                    lockCode |= 16;
                                    lockCode |= 16384;
                                    break;
                                case 64:
                                    lockCode |= 16;
                                    lockCode |= 16384;
                                    break;
                            }

                            lockCode |= 32768;
                            break;
                        case 64:
                            switch (lockMode) {
                                case 16:
                                    lockCode |= 8;
                                    break;
                                case 48:
                                    lockCode |= 8;
                                    lockCode |= 4;
                                    lockCode |= 4096;
                                    break;
                                case 64:
                                    lockCode |= 4;
                                    lockCode |= 4096;
                                    break;
                            }

                            lockCode |= 8192;
                            break;
                        case 80:
                            switch (lockMode) {
                                case 16:
                                    lockCode |= 2;
                                    break;
                                case 48:
                                    lockCode |= 2;
                                    lockCode |= 1;
                                    lockCode |= 1024;
                                    break;
                                case 64:
                                    lockCode |= 1;
                                    lockCode |= 1024;
                                    break;
                            }

                            lockCode |= 2048;
                            break;
                        default:
                            break;
                    }
                }

                // The highest bit used is 524288 (0x80000), so the hex string has at most five
                // digits and is left-padded with zeros to six. Example: bank 16 with mode 16 gives
                // 524288 | 512 = 0x80200, "80200", padded to "080200". A list holding only unknown
                // banks gives "000000".
                String str = Integer.toHexString(lockCode).toUpperCase();
                if (str.length() != 6) {
                    str = "000000".substring(str.length()) + str;
                }

                return str;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }
}
