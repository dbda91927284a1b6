/*
 * Holds one lyric song's data as nested mutable beans: ResultDataBean carries the song's text and
 * lists and can link to one MusicSettingRecord and one SingMidiVolumeVO, whose defaults hold until
 * assigned.
 */
package ysgq.yuehyf.com.communication.bean

import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean

class GsonLyricMusicBean : GsonBaseBean() {

    /**
     * Null until assigned, so each read of song data must handle a missing result.
     */
    var resultData: ResultDataBean? = null

    class ResultDataBean {
        var name: String? = null
        var singer: String? = null
        var speed: Int = 0
        var lyric: String? = null
        var beat: String? = null
        var keySignature: String? = null
        var lyricMusicMidiPath:String?=null
        var isLike: Int = 0
        var creator: String? = null

        var musicSettingRecord: MusicSettingRecord? = null

        var lyricTimeList: List<SingLyricTime>? = null

        var audioAccompanyFileList: List<MusicMp3ListBean>? = null
        var styleList: List<style>? = null
        var lyricInfoList: List<lyricInfo>? = null
        /**
         * Nullable, so SingMidiVolumeVO's defaults exist only once an instance is set here.
         */
        var singMidiVolumeVO: SingMidiVolumeVO? = null
        //midi音量
        var iosMidiVolvalue: Double = 1.0
    }

    /**
     * Volumes start at 100, 80 and 80, and gains at 0.
     */
    class SingMidiVolumeVO{
        //全局节奏音量
        var midiVolvalue:Int=100
        //全局鼓点音量
        var drumVolvalue:Int=80
        //全局贝斯音量
        var bassVolvalue:Int=80
        //全局节奏轨道音量 动态默认值0
        var midiGainVol:Int=0
        //全局鼓点轨道音量 动态默认值0
        var drumGainVol:Int=0
        //全局贝斯轨道音量 动态默认值0
        var bassGainVol:Int=0
    }

    class MusicSettingRecord {
        //节奏id
        var rhythmicId: Long = 0
        //反奏
        var isRhythm: Int = 0

        var isDrum: Int = 0
        //鼓点id
        var drumId: Long = 0
        //说唱
        var isSing: Int = 0

        var isLight: Int = 0

        var delayTime: Int = 0
        //难度
        var difficultyLevel: Int = 0

        var speed: Int = 0

        /**
         * Non-null Strings here start empty, unlike ResultDataBean's nullable text fields.
         */
        var styleName: String = ""

        var id: Long = 0

        var keySignature: String = ""

        var formula: String = ""

    }

}
