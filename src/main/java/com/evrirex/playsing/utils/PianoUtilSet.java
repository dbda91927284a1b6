/*
 * Builds command frames made of a command tag, a sub tag and two data bytes plus an isMessage
 * flag, and passes each one to the abstract five-argument write, which a subclass implements to do
 * the sending. Every get method passes isMessage true and every other method passes false. Methods
 * that share a command tag differ only in sub tag or data, e.g. tag 0x0c with sub tags 0x21 to
 * 0x31.
 */
package com.evrirex.playsing.utils;

public abstract class PianoUtilSet {
    public abstract void write(byte cmdtag, byte subtag1, byte data, byte data2, boolean isMessage);

    /**
     * Pads the second data byte with 0x00 for commands that carry a single value.
     */
    private void write(byte cmdtag, byte subtag1, byte data, boolean isMessage) {
        write(cmdtag, subtag1, data, (byte) 0x00, isMessage);
    }

    public void sendRainBowSwitch(byte state){
        write((byte) 0xA, (byte) 0x0, state, false);
    }

    /**
     * The mode goes in the sub tag slot, so for equal values this sends the same bytes as
     * setLightEff.
     */
    public void sendRainBowPlayMode(byte mode){
        write( (byte) 0x09, mode, (byte) 0, false);
    }

    /**
     * High sends data 0x02, otherwise 0x01.
     */
    public void setSensitivity(boolean isHight) {
        write((byte) 0xf1, (byte) 0x1, (byte) (isHight ? 0x02 : 0x01), false);
    }

    public void getSensitivity() {
        write((byte) 0xf1, (byte) 0xf, (byte) 0x04, true);
    }

    //环境灯  环境灯亮度调整
    public void getLight() {
        write((byte) 0x08, (byte) 0x0, (byte) 0x0, true);
    }

    public void setLight(byte data) {
        write((byte) 0x08, (byte) 0x1, data, false);
    }

    //环境灯  环境灯蒙版调整
    public void setLightFenwei(byte data) {
        write((byte) 0x08, (byte) 0x2, data, false);
    }

    //打开环境灯灯
    public void getLightOpen() {
        write((byte) 0x0b, (byte) 0x0, (byte) 0x0, true);
    }

    public void setLightFwMode(boolean flag) {
        write((byte) 0x07, (byte) 0x02, (byte) (flag ? 0x01 : 0x00), false);
    }


    /**
     * The only command here that sets both data bytes: englishKeyonly true and flag false give
     * (0x07, 0x06, 0x02, 0x00).
     */
    public void setLightKaiGuan(boolean englishKeyonly, boolean flag) {
        write((byte) 0x07, (byte) 0x06, (byte) (englishKeyonly ? 0x02 : 0x01), (byte) (flag ? 0x01 : 0x00), false);
    }

    /**
     * The value travels in the sub tag slot with data 0, while getYidiao sends sub tag 0x00 with
     * isMessage true.
     */
    public void setYidiao(byte b) {
        write((byte) 0x02, b, (byte) 0, false);
    }

    public void getYidiao() {
        write((byte) 0x02, (byte) 0x00, (byte) 0, true);
    }

    public void setLightKai(boolean flag) {
        write((byte) 0x07, (byte) 0x01, (byte) (flag ? 0x01 : 0x00), false);
    }

    public void setLightSaoguang(boolean flag) {
        write((byte) 0x0b, (byte) 0x02, (byte) (flag ? 0x01 : 0x00), false);
    }

    //环境灯  环境灯效果调整
    public void setLightEff(byte data) {
        write((byte) 0x09, data, (byte) 0x0, false);
    }

    public void getLightEff() {
        write((byte) 0x09, (byte) 0x0, (byte) 0x0, true);
    }

    public void getLightKai() {
        write((byte) 0x07, (byte) 0x0, (byte) 0x0, true);
    }

    public void getGujianVersion() {
        write((byte) 0xe, (byte) 0x0, (byte) 0x0, true);
    }

    public void getId() {
        write((byte) 0x0d, (byte) 0x0, (byte) 0x0, true);
    }

    /**
     * Under tag 0x0c each sub tag (0x21, 0x22, 0x23, 0x24, 0x26, 0x29, 0x30, 0x31) selects one
     * setting, and the value x goes in the first data byte.
     */
    public void choceReverberationEffect(byte x) {
        write((byte) 0x0c, (byte) 0x22, x, false);
    }

    /**
     * 设置音量  和  混响   和  回声
     */
    public void setReverberationEffectPower(byte x) {
        write((byte) 0x0c, (byte) 0x23, x, false);
    }

    public void setHechangEffectPower(byte x) {
        write((byte) 0x0c, (byte) 0x24, x, false);
    }

    public void setPianoLiangdu(byte x) {
        write((byte) 0x0c, (byte) 0x21, x, false);
    }

    /**
     * Sub tag 0x00 under tag 0x0c is the query form, sent with isMessage true.
     */
    public void getJunHengMsg() {
        write((byte) 0x0c, (byte) 0x0, (byte) 0x0, true);
    }

    /**
     * 设置EQ
     */
    public void choceEQLow(byte x) {
        write((byte) 0x0c, (byte) 0x26, x, false);
    }

    public void choceEQMiddleLow(byte x) {
        write((byte) 0x0c, (byte) 0x30, x, false);
    }

    public void choceEQMiddleHight(byte x) {
        write((byte) 0x0c, (byte) 0x31, x, false);
    }

    public void choceEQHight(byte x) {
        write((byte) 0x0c, (byte) 0x29, x, false);
    }

}
