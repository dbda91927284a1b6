package piano;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Bluetooth (BLE-MIDI) piano: what it advertises, the frames it gets on its MIDI
 * I/O characteristic and the notifications it answers with. Plain Java; the host's Bluetooth
 * (a test helper) carries the bytes.
 * <p>
 * Frames in: 01 F2 00 04 cmd sub d1 d2 sum is a query, 01 F1 00 04 cmd sub d1 d2 sum a setting
 * (sum = low byte of the sum of the eight bytes before it; a frame with a wrong sum is ignored);
 * 01 F1 00 07 + seven MIDI bytes + sum carries MIDI to play. Anything else (AT commands) is only
 * recorded. Replies: 01 F3 00 len cmd data.. sum, len counting cmd and data; the light screen's
 * queries (08, 0B) are answered in the 8-byte form F0 0F kind data.. it reads.
 * <p>
 * Firmware: the MIDI frame 60 B1 AF main second starts an upload. The piano answers 'C', then takes
 * the YMODEM-style frames (header SOH 00 FF name size, 1024-byte STX n ~n blocks, EOT, the empty
 * header) with CRC-16/XMODEM, answering ACK (06), or 'C' to have a bad frame sent again; at the end
 * it keeps the file (firmware()) and runs the new version.
 */
public class BlePiano {
    public static final UUID MIDI_SERVICE = UUID.fromString("03B80E5A-EDE8-4B33-A751-6CE34EC4C700");
    public static final UUID MIDI_IO = UUID.fromString("7772E5DB-3868-4112-A1A9-F2669D106BF3");

    /** Where notifications go: set by whoever carries the bytes. */
    public interface Link {
        void notify(byte[] value);
    }

    public final String name;
    public final String address;
    /** Four characters of the piano id that the app shows (GlobalUtils.BLEID). */
    public final String serial;
    public int devType = 2;
    public int firmwareMain = 1, firmwareSecond = 3;
    /** Single-value states by command: 02 transpose, 07 lights on, 08 light level, 09 effect, 0A rainbow. */
    public final Map<Integer, Integer> values = new HashMap<>();
    /** The 0C block by sub tag, answered in BLOCK order. */
    public final Map<Integer, Integer> block = new HashMap<>();
    /** Every other setting, by "cmd/sub" in hex: its two data bytes. */
    public final Map<String, int[]> settings = new HashMap<>();
    /** Light screen: upper row on, lower row on, always-on mode, sweep (07 06 1|2 x, 07 02 x, 0B 02 x). */
    public final int[] strips = {1, 1, 0, 0};
    /** Ambient light mask level (08 02 x). */
    public int lightMask = 50;
    private java.io.ByteArrayOutputStream upload;
    private int uploadSize, uploadMain, uploadSecond;
    private byte[] firmware;
    private static final int[] BLOCK = {0x20, 0x25, 0x22, 0x23, 0x24, 0x21, 0x26, 0x29, 0x30, 0x31};

    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final List<byte[]> midi = new CopyOnWriteArrayList<>();
    private volatile Link link;

    public BlePiano(String name, String address, String serial) {
        this.name = name;
        this.address = address;
        this.serial = serial;
        values.put(0x02, 0);
        values.put(0x07, 1);
        values.put(0x08, 80);
        values.put(0x09, 1);
        values.put(0x0A, 0);
        int[] defaults = {100, 100, 1, 64, 64, 100, 100, 100, 127, 127};
        for (int i = 0; i < BLOCK.length; i++) block.put(BLOCK[i], defaults[i]);
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /**
     * Advertising data (flags, name, 128-bit service UUID, maker data). The maker data ends with
     * the 18 bytes the app reads the piano id from: model 01, serial, the address bytes, then seven
     * bytes it skips.
     */
    public byte[] advertising() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(3 + 2 + nameBytes.length + 18 + 22).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{2, 0x01, 0x06});
        b.put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes);
        b.put((byte) 17).put((byte) 0x07)
                .putLong(MIDI_SERVICE.getLeastSignificantBits()).putLong(MIDI_SERVICE.getMostSignificantBits());
        b.put((byte) 21).put((byte) 0xFF).putShort((short) 0xFFFF);
        b.put((byte) 0x01).put(serial.getBytes(StandardCharsets.US_ASCII), 0, 4);
        for (String part : address.split(":")) b.put((byte) Integer.parseInt(part, 16));
        b.put((byte) firmwareMain).put((byte) firmwareSecond).put(new byte[5]);
        return b.array();
    }

    /** A write on MIDI I/O: recorded, then answered or applied. */
    public synchronized void write(byte[] frame) {
        received.add(frame.clone());
        int n = frame.length;
        if (upload != null && receiveUpload(frame)) return;
        if (n < 9 || frame[0] != 0x01 || frame[2] != 0 || (frame[1] & 0xFF) < 0xF1 || (frame[1] & 0xFF) > 0xF2) return;
        int len = frame[3];
        if (n != len + 5 || sum(frame, n - 1) != frame[n - 1]) return;
        if (len == 7 && frame[1] == (byte) 0xF1) {
            byte[] data = new byte[7];
            System.arraycopy(frame, 4, data, 0, 7);
            if ((data[0] & 0xFF) == 0x60 && (data[1] & 0xFF) == 0xB1 && (data[2] & 0xFF) == 0xAF) {
                upload = new java.io.ByteArrayOutputStream();
                uploadMain = data[3];
                uploadSecond = data[4];
                notifyApp(new byte[]{'C'});
                return;
            }
            midi.add(data);
            return;
        }
        if (len != 4) return;
        int cmd = frame[4] & 0xFF, sub = frame[5] & 0xFF, d1 = frame[6] & 0xFF, d2 = frame[7] & 0xFF;
        if (frame[1] == (byte) 0xF2) {
            answer(cmd);
        } else if (cmd == 0x02 || cmd == 0x09) {
            values.put(cmd, sub);
        } else if ((cmd == 0x07 || cmd == 0x08) && sub == 1 || cmd == 0x0A) {
            values.put(cmd, d1);
        } else if (cmd == 0x07 && sub == 6) {
            strips[d1 == 2 ? 1 : 0] = d2;
        } else if (cmd == 0x07 && sub == 2 || cmd == 0x0B && sub == 2) {
            strips[cmd == 0x07 ? 2 : 3] = d1;
        } else if (cmd == 0x08 && sub == 2) {
            lightMask = d1;
        } else if (cmd == 0x0C && block.containsKey(sub)) {
            block.put(sub, d1);
        } else {
            settings.put(Integer.toHexString(cmd) + "/" + Integer.toHexString(sub), new int[]{d1, d2});
        }
    }

    private void answer(int cmd) {
        if (cmd == 0x10) {
            send(cmd, devType);
        } else if (cmd == 0x0E) {
            send(cmd, firmwareMain, firmwareSecond);
        } else if (cmd == 0x0C) {
            int[] data = new int[BLOCK.length];
            for (int i = 0; i < BLOCK.length; i++) data[i] = block.get(BLOCK[i]);
            send(cmd, data);
        } else if (cmd == 0x0B) {
            notifyApp(new byte[]{(byte) 0xF0, 0x0F, 1, (byte) strips[0], (byte) strips[1], (byte) strips[2], (byte) strips[3], 0});
        } else if (cmd == 0x08) {
            notifyApp(new byte[]{(byte) 0xF0, 0x0F, 6, (byte) (int) values.get(0x08), 0, 0, 0, 0});
            notifyApp(new byte[]{(byte) 0xF0, 0x0F, 2, (byte) lightMask, 0, 0, 0, 0});
        } else if (values.containsKey(cmd)) {
            send(cmd, values.get(cmd));
        }
    }

    /** Sends a reply frame 01 F3 00 len cmd data.. sum. */
    private void send(int cmd, int... data) {
        byte[] f = new byte[data.length + 6];
        f[0] = 0x01;
        f[1] = (byte) 0xF3;
        f[3] = (byte) (data.length + 1);
        f[4] = (byte) cmd;
        for (int i = 0; i < data.length; i++) f[5 + i] = (byte) data[i];
        f[f.length - 1] = sum(f, f.length - 1);
        notifyApp(f);
    }

    /** One write while an upload runs; false when it is no upload frame (then handled as usual). */
    private boolean receiveUpload(byte[] f) {
        int n = f.length;
        if (n == 1 && f[0] == 0x04) {
            notifyApp(new byte[]{0x06});
            return true;
        }
        if (!(n == 133 && f[0] == 0x01 && f[1] == 0 || n == 1029 && f[0] == 0x02)) return false;
        int crc = 0;
        for (int i = 3; i < n - 2; i++) {
            crc ^= (f[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        if ((crc & 0xFFFF) != ((f[n - 2] & 0xFF) << 8 | f[n - 1] & 0xFF) || (f[1] ^ f[2]) != (byte) 0xFF) {
            notifyApp(new byte[]{'C'});
            return true;
        }
        if (f[0] == 0x02) {
            upload.write(f, 3, 1024);
        } else if (f[3] != 0) {
            String info = new String(f, 3, 128, StandardCharsets.US_ASCII);
            uploadSize = Integer.parseInt(info.split("\0")[1].trim());
        } else {
            firmware = java.util.Arrays.copyOf(upload.toByteArray(), uploadSize);
            firmwareMain = uploadMain;
            firmwareSecond = uploadSecond;
            upload = null;
        }
        notifyApp(new byte[]{0x06});
        return true;
    }

    /** The firmware file of the last finished upload, or null. */
    public byte[] firmware() {
        return firmware;
    }

    /** Bytes the piano sends unasked, e.g. the MIDI of a key played: {0x90, 60, 100}. */
    public void notifyApp(byte[] value) {
        Link l = link;
        if (l != null) l.notify(value);
    }

    private static byte sum(byte[] f, int count) {
        int s = 0;
        for (int i = 0; i < count; i++) s += f[i] & 0xFF;
        return (byte) s;
    }

    /** Every write the piano got, oldest first. */
    public List<byte[]> received() {
        return new ArrayList<>(received);
    }

    /** The seven MIDI bytes of each valid MIDI frame, oldest first. */
    public List<byte[]> midi() {
        return new ArrayList<>(midi);
    }
}
