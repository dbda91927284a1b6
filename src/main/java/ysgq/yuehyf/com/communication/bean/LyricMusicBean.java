/*
 * Mutable holder of one song's details, its lyric lines and its sung-line timings. It is filled
 * through setters, and toString serializes all of it with Gson. The JSON keys are the field names,
 * so renaming a field changes what the lyric page receives.
 */
package ysgq.yuehyf.com.communication.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The song data handed to the lyric page; toString gives it as JSON.
 */
public class LyricMusicBean {
    private String name;
    private String singer;
    private int speed;
    private String lyric;
    private String beat;
    private String keySignature;
    private String creator;
    /**
     * Both lists are kept by reference, not copied, so later changes to the caller's list show up
     * in the next toString.
     */
    private List<lyricInfo> lyricInfoList;
    private List<SingLyricTime> lyricTimeList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getBeat() {
        return beat;
    }

    public void setBeat(String beat) {
        this.beat = beat;
    }

    public String getKeySignature() {
        return keySignature;
    }

    public void setKeySignature(String keySignature) {
        this.keySignature = keySignature;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public List<lyricInfo> getLyricInfoList() {
        return lyricInfoList;
    }

    public void setLyricInfoList(List<lyricInfo> lyricInfoList) {
        this.lyricInfoList = lyricInfoList;
    }

    public List<SingLyricTime> getLyricTimeList() {
        return lyricTimeList;
    }

    public void setLyricTimeList(List<SingLyricTime> lyricTimeList) {
        this.lyricTimeList = lyricTimeList;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and by default Gson leaves null fields, such as an
        // unset lyric, out of the JSON.
        return new Gson().toJson(this);
    }
}
