/*
 * Checks Ymode's frame builders and its CRC, and the CRC that UpDataThread.sendMSG appends to a
 * frame. The frame test writes a 1500-byte temp file whose bytes count up from 0. It then checks
 * the header, two data frames and the closing frames built from that file. The send test catches
 * the bytes handed to the callback's onData.
 */
package com.example.commonlib.pianoutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The upload frames and their CRC. */
@RunWith(RobolectricTestRunner.class)
public class YmodeTest {
    private final Ymode ymode = new Ymode();

    @Test
    public void crcIsCrc16Xmodem() {
        byte[] check = "xxx123456789".getBytes(StandardCharsets.US_ASCII);
        // Offset 3 skips the "xxx" prefix, so only "123456789" (length 9) is summed. 0x31C3 is the
        // published CRC-16/XMODEM check value for that string.
        assertEquals(0x31C3, ymode.GetCRC(check, 3, 9));
    }

    @Test
    public void framesCarryNameSizeNumberedBlocksAndPadding() throws Exception {
        File f = File.createTempFile("fw_", ".bin");
        byte[] content = new byte[1500];
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        Files.write(f.toPath(), content);

        byte[] header = ymode.PrepareHeader(f.getAbsolutePath());
        // 131 = 3 leading bytes plus a 128-byte block. The two CRC bytes are added only by
        // sendMSG, as the last test shows.
        assertEquals(131, header.length);
        // First byte 1, block number 0, then 0xFF, the ones' complement of 0.
        assertArrayEquals(new byte[]{1, 0, (byte) 0xFF}, java.util.Arrays.copyOf(header, 3));
        assertEquals(f.getName() + "\0" + "1500\0", new String(header, 3, f.getName().length() + 6, StandardCharsets.US_ASCII));

        byte[] data = new byte[1027];
        // 1027 = 3 leading bytes plus a 1024-byte block. Block 1 reads 1024 bytes from offset 0,
        // so its complement is 0xFE and its first data bytes are content[0] and content[1].
        assertEquals(1024, ymode.PrepareDate(f.getAbsolutePath(), data, 1500, 0, 1));
        assertArrayEquals(new byte[]{2, 1, (byte) 0xFE, 0, 1}, java.util.Arrays.copyOf(data, 5));
        // 1500 - 1024 = 476 bytes remain, so block 2 returns 476 and its complement is 0xFD. The
        // byte just after the data, at 3 + 476, is filled with 0x1A.
        assertEquals(476, ymode.PrepareDate(f.getAbsolutePath(), data, 1500, 1024, 2));
        assertEquals((byte) 0xFD, data[2]);
        assertEquals(content[1024], data[3]);
        assertEquals(content[1499], data[3 + 475]);
        assertEquals(0x1A, data[3 + 476]);

        assertArrayEquals(new byte[]{4}, ymode.PrepareEND("end"));
        // The last frame has the header's 131-byte shape but an empty name, so its first name byte
        // is 0.
        byte[] last = ymode.PrepareLast();
        assertEquals(131, last.length);
        assertEquals(0, last[3]);
    }

    @Test
    public void sendAppendsTheCrcOfThePayloadHighByteFirst() {
        // A one-slot array lets the anonymous callback hand the sent bytes back to the test.
        byte[][] sent = new byte[1][];
        UpDataThread thread = new UpDataThread();
        thread.open("/nonexistent", new GuJianUploadcallback() {
            public void onProgress(int progress) { }
            public void onData(byte[] data) { sent[0] = data; }
            public void onFinish() { }
            public void onError(ErrorCode errorCode) { }
        });
        byte[] frame = ymode.PrepareLast();
        thread.sendMSG(ymode, frame);
        // The CRC covers the 128 bytes after the 3 leading bytes. It is appended high byte first,
        // which makes 131 + 2 = 133 bytes.
        int crc = ymode.GetCRC(frame, 3, 128);
        assertEquals(133, sent[0].length);
        assertEquals((byte) (crc >> 8), sent[0][131]);
        assertEquals((byte) crc, sent[0][132]);
    }
}
