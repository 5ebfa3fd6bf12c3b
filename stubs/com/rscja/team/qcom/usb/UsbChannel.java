// Stand-in for the Chainway R1 USB HF reader (a device) with one ISO 15693 tag in its field: answers command frames.
package com.rscja.team.qcom.usb;

import java.util.Arrays;

/**
 * Frames sent: [opcode][flag][UID x8 when the flag addresses the tag][args]. Flags 0, 1, 4, 5 and 8 don't address;
 * flag 8 sends block addresses as two bytes, low byte first. Replies: [opcode][reader status, 0 = OK][ISO flags, 1 when
 * the tag reports an error][data, or the tag's error code]. A frame addressed to another UID gets no reply (null).
 */
public class UsbChannel {
    private final byte[] uid;
    private final byte[][] blocks;
    private byte afi;
    private byte dsfid;
    private boolean afiLocked = false;
    private boolean dsfidLocked = false;

    /** The tag in the field: its UID (8 bytes, LSB first), AFI, DSFID and number of 4-byte blocks. */
    public UsbChannel(byte[] uid, byte afi, byte dsfid, int blockCount) {
        this.uid = uid.clone();
        this.afi = afi;
        this.dsfid = dsfid;
        this.blocks = new byte[blockCount][4];
    }

    public synchronized byte[] sendAndReceive(byte[] cmd) {
        if (cmd == null || cmd.length < 2) {
            return null;
        }
        byte op = cmd[0];
        int flag = cmd[1];
        int p = 2;
        if (op != (byte) 0xA0 && flag != 0 && flag != 1 && flag != 4 && flag != 5 && flag != 8) {
            if (cmd.length < p + 8 || !Arrays.equals(uid, Arrays.copyOfRange(cmd, p, p + 8))) {
                return null;
            }
            p += 8;
        }
        switch (op) {
            case (byte) 0xA0: // inventory: flags, DSFID, UID
                byte[] inv = new byte[12];
                inv[0] = op;
                inv[3] = dsfid;
                System.arraycopy(uid, 0, inv, 4, 8);
                return inv;
            case (byte) 0xAB: // get system info: flags, info flags, UID, DSFID, AFI, blocks-1, block size-1, IC ref
                byte[] info = new byte[3 + 15];
                info[0] = op;
                info[3] = 0x0F;
                System.arraycopy(uid, 0, info, 4, 8);
                info[12] = dsfid;
                info[13] = afi;
                info[14] = (byte) (blocks.length - 1);
                info[15] = 3;
                return info;
            case (byte) 0xA2: { // read blocks
                int addr = cmd[p++] & 0xFF;
                if (flag == 8) {
                    addr |= (cmd[p++] & 0xFF) << 8;
                }
                int n = cmd[p] & 0xFF;
                if (n < 1 || addr + n > blocks.length) {
                    return error(op, 0x10);
                }
                byte[] rec = new byte[3 + 4 * n];
                rec[0] = op;
                for (int i = 0; i < n; i++) {
                    System.arraycopy(blocks[addr + i], 0, rec, 3 + 4 * i, 4);
                }
                return rec;
            }
            case (byte) 0xA3: { // write blocks
                int addr = cmd[p++] & 0xFF;
                if (flag == 8) {
                    addr |= (cmd[p++] & 0xFF) << 8;
                }
                int n = cmd[p++] & 0xFF;
                if (n < 1 || addr + n > blocks.length || cmd.length < p + 4 * n) {
                    return error(op, 0x10);
                }
                for (int i = 0; i < n; i++) {
                    blocks[addr + i] = Arrays.copyOfRange(cmd, p + 4 * i, p + 4 * i + 4);
                }
                return ok(op);
            }
            case (byte) 0xA7: // write AFI
                if (afiLocked) {
                    return error(op, 0x12);
                }
                afi = cmd[p];
                return ok(op);
            case (byte) 0xA8: // lock AFI
                if (afiLocked) {
                    return error(op, 0x12);
                }
                afiLocked = true;
                return ok(op);
            case (byte) 0xA9: // write DSFID
                if (dsfidLocked) {
                    return error(op, 0x12);
                }
                dsfid = cmd[p];
                return ok(op);
            case (byte) 0xAA: // lock DSFID
                if (dsfidLocked) {
                    return error(op, 0x12);
                }
                dsfidLocked = true;
                return ok(op);
            default:
                return error(op, 0x01);
        }
    }

    private static byte[] ok(byte op) {
        return new byte[]{op, 0, 0};
    }

    private static byte[] error(byte op, int code) {
        return new byte[]{op, 0, 1, (byte) code};
    }
}
