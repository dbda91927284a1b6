/*
 * Builds byte packets for a Bluetooth LE device and writes them through a BleWrapper set with
 * setmBleWrapper; when none is set, writes are logged and dropped. The binary packets built here
 * share one layout: 0x01, a command byte (0xF1 or 0xF2), 0x00, a data count, the data, then a
 * checksum equal to the sum of all earlier bytes mod 256. sendBytes cuts a raw stream into 7-byte
 * chunks and wraps each in a 12-byte frame, while sendBytes1 writes bytes unframed. Text commands
 * go out piece by piece with 20 ms pauses. The 6- and 9-byte arrays are reused by every call that
 * fills them, so concurrent calls share them.
 */
package com.evrirex.playsing.utils;

import android.util.Log;

import com.melveren.connect.BleWrapper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/**
 * MIDI 设备实现
 */

public class MyNetMidiDevice {

  private BleWrapper mBleWrapper;
  private final byte[] mididate=new byte[7];
  private final byte[] mididate6=new byte[6];
  private final byte[] mididate8=new byte[8];
  private final byte[] mididate9=new byte[9];

  /**
   * Exactly seven bytes, so sendBytes sends it as a single frame.
   */
  private final byte[] stop = new byte[]{(byte) 0xB0, 0x78, 0, 0, 0, 0, 0};


  public void setmBleWrapper(BleWrapper mBleWrapper) {
    this.mBleWrapper = mBleWrapper;
  }

  /**
   * 无音量ID配置信息
   *
   * @param deviceId
   * @param controlId
   * @param valMSB
   * @param valLSB
   * @param isOn
   */
  public void writeNoVolConfigMsg(byte deviceId, byte controlId, byte valMSB, byte valLSB, boolean isOn) {
    ByteBuffer buffer = ByteBuffer.allocate(9);
    buffer.clear();
    buffer.put((byte) 0x01);
    int cmd1 = isOn ? 0xf2 : 0xf1;
    buffer.put((byte) cmd1);
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x04);
    buffer.put(deviceId);
    buffer.put(controlId);
    buffer.put(valMSB);
    buffer.put(valLSB);
    // 校验和：包头 0x01 + 命令 + 0x00 + 0x04 + 数据
    byte val = (byte) (((isOn ? 247 : 246) + valLSB + controlId + valMSB + deviceId) % 256);
    buffer.put(val);
    buffer.flip();
    buffer.get(mididate9, 0, mididate9.length);
    if (mBleWrapper != null) {
      // Goes to the config characteristic, unlike the other binary packets here, which use the
      // data characteristic.
      mBleWrapper.writeConfigToCharacteristic(mididate9);
    } else {
      Log.d("error", "mBleWrapper or mCharacteristic null");
    }
  }

  /**
   * 发送字节数组
   *
   * @param bytes
   */
  public void sendBytes1(byte[] bytes) {
    // Sends the array as is, without framing or checksum, and only while GlobalUtils.isConnetBle
    // is true.
    if (bytes == null || bytes.length == 0||!GlobalUtils.isConnetBle) return;
    if (mBleWrapper != null) {
      mBleWrapper.writeDataToCharacteristic(bytes);
    } else {
      Log.e("error", "mBleWrapper or mCharacteristic null");
    }

  }

  /**
   * 发送字节数组
   *
   * @param bytes
   */
  public void sendBytes(byte[] bytes) {

    if (bytes == null || bytes.length == 0) {
      return;
    }
    else{
    if(!GlobalUtils.isConnetBle){
      return;
    }
    }
    if (mBleWrapper != null) {

      int cl=7;
      // Only whole 7-byte chunks are sent: a 16-byte array gives 2 frames from bytes 0–13, and
      // bytes 14–15 are not sent.
      int to=bytes.length/cl;
      List<byte []>mb=new ArrayList<>();

      IntStream.range(0,to).forEach(
              i->{
                byte [] sbl= Arrays.copyOfRange(bytes,i*cl,(i+1)*cl);
                mb.add(sbl);
              }
      );

      mb.forEach(
              s->{
                byte [] midBytes= new byte[12];

    if (s.length == 7) {
      midBytes[0] = 1;
      midBytes[1] = (byte) 0xF1;
      midBytes[2] = 0;
      midBytes[3] = 7; // 数据个数(实际数据，排除校验及结束指令)
      midBytes[4] = s[0];
      midBytes[5] = s[1];
      midBytes[6] = s[2];
      midBytes[7] = s[3];
      midBytes[8] = s[4];
      midBytes[9] = s[5];
      midBytes[10] = s[6];

      // 249 = 包头 0x01 + 0xF1 + 0x00 + 0x07
      byte sum = (byte) ((midBytes[4] + 249 + midBytes[5] + midBytes[6] + midBytes[7] + midBytes[8] + midBytes[9] + midBytes[10]) % 256);
      midBytes[11] = sum; // 校验和

    }

    Log.e("MyNetMidiDevice", "播放器1："+BleWrapper.MyScanCallback.toHex(midBytes));
                // Each frame is a separate write, in chunk order.
                mBleWrapper.writeDataToCharacteristic(midBytes);
      });

    } else {
      Log.e("error", "mBleWrapper or mCharacteristic null");
    }
  }


  /**
   * 05蓝牙通道应答
   */
  public void writeConfigMsgReadId() {

    ByteBuffer buffer = ByteBuffer.allocate(6);
    buffer.clear();
    buffer.put((byte) 0x01);
    buffer.put((byte) 0xF2);
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x01);
    buffer.put((byte) 0x0D);
    buffer.put((byte) 0x01);// 通道
    buffer.flip();
    // The last byte matches the checksum rule: 1 + 0xF2 + 0 + 1 + 0x0D = 257 → 0x01.
    buffer.get(mididate6, 0, mididate6.length);
    if (mBleWrapper != null) {
      mBleWrapper.writeDataToCharacteristic(mididate6);
    } else {
      Log.d("error", "mBleWrapper or mCharacteristic null");
    }
  }

  /**
   * 04查询设备属性
   */
  public void writeConfigMsgReadDeviceType() {
    ByteBuffer buffer = ByteBuffer.allocate(9);
    buffer.clear();
    buffer.put((byte) 0x01);
    buffer.put((byte) 0xF2);
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x04);
    buffer.put((byte) 0x10);
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x00);
    // Checksum of the bytes before it: 1 + 0xF2 + 0 + 4 + 0x10 = 263 → 0x07.
    buffer.put((byte) 0x07);
    buffer.flip();
    buffer.get(mididate9, 0, mididate9.length);
    if (mBleWrapper != null) {
      mBleWrapper.writeDataToCharacteristic(mididate9);
    } else {
      Log.d("error", "mBleWrapper or mCharacteristic null");
    }
  }


  /**
   * 字符串转字节数组  0E ->0E
   * @return
   */
  public static byte[] str2Bcd(String asc) {
    // Parses hex text into bytes, two characters per byte; an odd length gets a leading '0', so
    // "ABC" becomes {0x0A, 0xBC}, and an empty string gives an empty array.
    int len = asc.length();
    int mod = len % 2;
    if (mod != 0) {
      asc = "0" + asc;
      len = asc.length();
    }
    byte abt[] = new byte[len];
    if (len >= 2) {
      len = len / 2;
    }
    byte bbt[] = new byte[len];
    abt = asc.getBytes();
    int j, k;
    for (int p = 0; p < asc.length() / 2; p++) {
      if ((abt[2 * p] >= '0') && (abt[2 * p] <= '9')) {
        j = abt[2 * p] - '0';
      } else if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
        j = abt[2 * p] - 'a' + 0x0a;
      } else {
        j = abt[2 * p] - 'A' + 0x0a;
      }
      if ((abt[2 * p + 1] >= '0') && (abt[2 * p + 1] <= '9')) {
        k = abt[2 * p + 1] - '0';
      } else if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {
        k = abt[2 * p + 1] - 'a' + 0x0a;
      } else {
        k = abt[2 * p + 1] - 'A' + 0x0a;
      }
      int a = (j << 4) + k;
      byte b = (byte) a;
      bbt[p] = b;
    }
    return bbt;
  }

  /**
   * 设置广播名
   *
   * @param idpassword
   */
  public void setBTINTO(String idpassword) {
    // Sends "+BTINFO=", six zero bytes, idpassword in the platform default charset, then a
    // carriage return, as four writes 20 ms apart; the sleeps block the calling thread about 60
    // ms, and an interrupt only shortens that pause.
    byte[] pw1 = str2Bcd("000000000000");
    byte[] pw2= idpassword.getBytes();
    if (mBleWrapper != null) {
      mBleWrapper.writeDataToCharacteristic("+BTINFO=".getBytes());
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mBleWrapper.writeDataToCharacteristic(pw1);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mBleWrapper.writeDataToCharacteristic(pw2);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mBleWrapper.writeDataToCharacteristic("\r".getBytes());
    }


  }

  /**
   * 连接模式切换
   *
   */
  public void setBLECOMM() {
    // Two writes 20 ms apart; nothing is sent without a BleWrapper.
    if (mBleWrapper != null) {
      mBleWrapper.writeDataToCharacteristic("+BLECOMM=01".getBytes());
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mBleWrapper.writeDataToCharacteristic("\r".getBytes());
    }
  }


  /**
   * 设置通道通知
   *
   * @param isOn
   */
  public void setNotify(boolean isOn) {
    if (mBleWrapper == null) return;
    // Nothing happens when the wrapper reports no connection.
    if (mBleWrapper.isConnected()) {
      mBleWrapper.setNotificationForCharacteristic(isOn);
    }
  }

  /**
   * 设置通道通知
   */
  public void setNotify() {
    setNotify(true);
  }

  /**
   * 停止
   */
  public void sendStop() {
    this.sendBytes(this.stop);
  }

  
  
}
