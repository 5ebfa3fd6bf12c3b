package com.rscja.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.team.qcom.uhf.protocol.ReaderFrame;
import com.rscja.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class UhfProtocolParser {
    private static boolean debugLogging;
    private static String logTag = "UHFProtocolParseBase";

    public UhfProtocolParser() {
    }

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
            for(data_retTagInfo = null; currentCount > 0; --currentCount) {
                int templen = data[nextStart++] & 255;
                int start_index = nextStart;
                nextStart += templen;
                if (nextStart > data.length) {
                    break;
                }

                bs = Arrays.copyOfRange(data, start_index, nextStart);
                data_retTagInfo = parseTagInfo(bs, false);
                if (data_retTagInfo != null) {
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

    public static ArrayList<UHFTAGInfo> parseReaderFrameTags(ReaderFrame readerFrame) {
        if (readerFrame != null && readerFrame.data != null) {
            if (readerFrame.data.length <= 1) {
                return null;
            } else if (readerFrame.data.length < 5) {
                int remianCount = readerFrame.data[0] & 255;
                remianCount <<= 8;
                remianCount |= readerFrame.data[1] & 255;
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

    public static UHFTAGInfo parseTagInfo(byte[] data, boolean hasAnt) {
        if (data != null && data.length != 0) {
            int i = data.length;
            if (i < 3) {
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
                i = data.length;
                byte b = 0;
                pcBytes = Arrays.copyOfRange(data, b, b + 2);
                tagInfo.setPc(StringUtility.bytes2HexString2(pcBytes, pcBytes.length));
                int tagDatalen = (data[b] & 255) >> 3;
                b += 2;
                tagDatalen *= 2;
                epcBytes = Arrays.copyOfRange(data, b, b + tagDatalen);
                String str = StringUtility.bytes2HexString2(epcBytes, epcBytes.length);
                tagInfo.setEpcBytes(epcBytes);
                tagInfo.setEPC(str);
                if (str == null || str.isEmpty()) {
                    tagInfo.setEPC("");
                }

                b += tagDatalen;
                tagDatalen = 12;
                int j;
                if (i >= b + tagDatalen) {
                    tidBytes = Arrays.copyOfRange(data, b, b + tagDatalen);
                    tagInfo.setTid(StringUtility.bytes2HexString2(tidBytes, tidBytes.length));
                    tagInfo.setTidBytes(tidBytes);
                    b += tagDatalen;
                    if (i - 3 > b) {
                        // 有用户区数据
                        if (!hasAnt) {
                            j = 2;
                        } else {
                            j = 3;
                        }

                        userBytes = Arrays.copyOfRange(data, b, i - j);
                        tagInfo.setUserBytes(userBytes);
                        tagInfo.setUser(StringUtility.bytes2HexString2(userBytes, userBytes.length));
                        if (i >= i - j + 3 - (3 - j)) {
                            // rssi 数据
                            rssiBytes = Arrays.copyOfRange(data, i - j, i - j + 2);
                            if (data.length >= i - j + 3) {
                                // 天线信息
                                antBytes = Arrays.copyOfRange(data, i - j + 2, i - j + 3);
                            }
                        }
                    } else {
                        // 没有用户区
                        if (i >= b + 2) {
                            rssiBytes = Arrays.copyOfRange(data, b, b + 2);
                            if (data.length >= b + 3) {
                                // 天线信息
                                antBytes = Arrays.copyOfRange(data, b + 2, b + 3);
                            }
                        }
                    }
                } else {
                    int datalen = b + 2;
                    if (i >= datalen) {
                        rssiBytes = Arrays.copyOfRange(data, b, datalen);

                        if (data.length >= b + 3) {
                            antBytes = Arrays.copyOfRange(data, b + 2, b + 3);
                        }

                    }
                }

                if (rssiBytes != null) {
                    String rssiHexString = StringUtility.bytes2HexString2(rssiBytes, rssiBytes.length);
                    float rssi = (float)(65535 - Integer.parseInt(rssiHexString, 16)) / 10.0F;
                    if (rssi < 200.0F && rssi > 0.0F) {
                        DecimalFormat rssiStr = new DecimalFormat("##0.00");
                        rssiHexString = "-" + rssiStr.format((double)rssi);
                    } else {
                        rssiHexString = "N/A";
                    }

                    tagInfo.setRssi(rssiHexString);
                }

                if (antBytes != null) {
                    tagInfo.setAnt((antBytes[0] & 255) + "");
                }

                return tagInfo;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static String buildBitMask(ArrayList<Integer> positions, int bitLength) {
        if (positions != null && positions.size() != 0) {
            if (bitLength != 16 && bitLength != 32 && bitLength != 48 && bitLength != 64) {
                throw new IllegalArgumentException();
            } else {
                int i = 0;

                for (Integer position : positions) {
                    int j = position;
                    switch (j) {
                        case 16:
                            switch (bitLength) {
                                case 16:
                                    i |= 512;
                                    break;
                                case 48:
                                    i |= 512;
                                    i |= 256;
                                    i |= 262144;
                                    break;
                                case 64:
                                    i |= 256;
                                    i |= 262144;
                                    break;
                            }

                            i |= 524288;
                            break;
                        case 32:
                            switch (bitLength) {
                                case 16:
                                    i |= 128;
                                    break;
                                case 48:
                                    i |= 128;
                                    i |= 64;
                                    i |= 65536;
                                    break;
                                case 64:
                                    i |= 64;
                                    i |= 65536;
                                    break;
                            }

                            i |= 131072;
                            break;
                        case 48:
                            switch (bitLength) {
                                case 16:
                                    i |= 32;
                                    break;
                                case 48:
                                    i |= 32;
                                    i |= 16;
                                    i |= 16384;
                                    break;
                                case 64:
                                    i |= 16;
                                    i |= 16384;
                                    break;
                            }

                            i |= 32768;
                            break;
                        case 64:
                            switch (bitLength) {
                                case 16:
                                    i |= 8;
                                    break;
                                case 48:
                                    i |= 8;
                                    i |= 4;
                                    i |= 4096;
                                    break;
                                case 64:
                                    i |= 4;
                                    i |= 4096;
                                    break;
                            }

                            i |= 8192;
                            break;
                        case 80:
                            switch (bitLength) {
                                case 16:
                                    i |= 2;
                                    break;
                                case 48:
                                    i |= 2;
                                    i |= 1;
                                    i |= 1024;
                                    break;
                                case 64:
                                    i |= 1;
                                    i |= 1024;
                                    break;
                            }

                            i |= 2048;
                            break;
                        default:
                            break;
                    }
                }

                String str = Integer.toHexString(i).toUpperCase();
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
