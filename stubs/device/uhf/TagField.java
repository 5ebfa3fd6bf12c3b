// Stand-in for the handheld's UHF reader module (a device): the tags in the reader's field. Runs and tests put tags
// here; the Chainway and handheld (alps) reader stand-ins inventory, read and write them.
package device.uhf;

import java.util.ArrayList;
import java.util.List;

public final class TagField {
    /** One tag: its memory banks as hex, and what the reader measures of it. */
    public static final class Tag {
        public String epc;
        public String tid;
        public String user = "";
        public String reserved = "0000000000000000";
        public int rssi = -55;
        public int ant = 1;
        /** Sensor tags: temperature (°C) and battery voltage (V) they measure, their status bits (0x100 battery
         * voltage high, 0x200 light high, 0x800 temperature process interrupted, 0x1000 measuring/logging), the
         * sensor, on-chip RSSI and temperature codes they report, and their 8-byte calibration data (hex). */
        public float temperature;
        public float voltage;
        public int state;
        public int sensorCode;
        public int onChipRssi;
        public int temperatureCode;
        public String calibration = "0000000000000000";

        public Tag(String epc, String tid) {
            this.epc = epc;
            this.tid = tid;
        }

        /** The PC word: the EPC length in words, in bits 15..11. */
        public String pc() {
            return String.format("%04X", (epc.length() / 4) << 11);
        }

        /** A memory bank as hex: 0 reserved, 1 EPC (CRC, PC, EPC), 2 TID, 3 USER. */
        public String bank(int bank) {
            switch (bank) {
                case RESERVED: return reserved;
                case EPC: return "0000" + pc() + epc;
                case TID: return tid;
                case USER: return user;
                default: return null;
            }
        }

        /** cnt words from word ptr (cnt 0: to the end of the bank), or null past the end. */
        public String read(int bank, int ptr, int cnt) {
            String mem = bank(bank);
            if (mem == null || ptr < 0 || cnt < 0 || ptr * 4 > mem.length()) {
                return null;
            }
            int end = cnt == 0 ? mem.length() : (ptr + cnt) * 4;
            return end > mem.length() ? null : mem.substring(ptr * 4, end);
        }

        /** Writes hex at word ptr, growing the bank as needed. The TID is read-only; the EPC length follows the PC word. */
        public boolean write(int bank, int ptr, String hex) {
            if (bank < RESERVED || bank > USER || bank == TID || ptr < 0 || hex.length() % 4 != 0) {
                return false;
            }
            StringBuilder mem = new StringBuilder(bank(bank));
            while (mem.length() < ptr * 4 + hex.length()) {
                mem.append('0');
            }
            mem.replace(ptr * 4, ptr * 4 + hex.length(), hex.toUpperCase());
            if (bank == RESERVED) {
                reserved = mem.toString();
            } else if (bank == USER) {
                user = mem.toString();
            } else {
                int words = Integer.parseInt(mem.substring(4, 8), 16) >> 11;
                while (mem.length() < 8 + words * 4) {
                    mem.append('0');
                }
                epc = mem.substring(8, 8 + words * 4);
            }
            return true;
        }

        /** Whether bitLen bits of the bank from bit bitPtr equal the first bitLen bits of hexData. */
        public boolean matches(int bank, int bitPtr, int bitLen, String hexData) {
            String mem = bits(bank(bank));
            String want = bits(hexData);
            return bitPtr >= 0 && bitPtr + bitLen <= mem.length() && bitLen <= want.length()
                    && mem.substring(bitPtr, bitPtr + bitLen).equals(want.substring(0, bitLen));
        }
    }

    public static final int RESERVED = 0;
    public static final int EPC = 1;
    public static final int TID = 2;
    public static final int USER = 3;

    private static final List<Tag> tags = new ArrayList<>();

    private TagField() {
    }

    public static synchronized Tag add(Tag tag) {
        tags.add(tag);
        return tag;
    }

    public static synchronized void clear() {
        tags.clear();
    }

    /** A snapshot of the tags in the field. */
    public static synchronized List<Tag> tags() {
        return new ArrayList<>(tags);
    }

    /** The first tag in the field whose bank matches the filter (see Tag.matches); any tag when bitLen is 0. */
    public static synchronized Tag select(int bank, int bitPtr, int bitLen, String hexData) {
        for (Tag tag : tags) {
            if (bitLen <= 0 || tag.matches(bank, bitPtr, bitLen, hexData)) {
                return tag;
            }
        }
        return null;
    }

    /** Hex of bytes, upper case. */
    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes == null ? new byte[0] : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Bytes of a hex string. */
    public static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    private static String bits(String hex) {
        StringBuilder sb = new StringBuilder();
        for (char c : (hex == null ? "" : hex).toCharArray()) {
            String b = Integer.toBinaryString(Character.digit(c, 16) & 0xF);
            sb.append("0000".substring(b.length())).append(b);
        }
        return sb.toString();
    }
}
