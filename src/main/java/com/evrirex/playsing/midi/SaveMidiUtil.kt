/*
 * Rewrites note data inside an in-memory MIDI sequence and writes it out as a format 1 standard
 * MIDI file. saveMidi scans each track twice. The first pass gathers velocity ranges per key band:
 * low is up to key 55, middle is 56 to 79, high is above 79. The second pass walks the collected
 * note events against a list of beat ticks, zeroing velocities on or near beats and recording one
 * tick after a beat. saveYidiaoMidi transposes channels 0 to 3 and adds velocity gains, with a
 * separate gain for drum channel 9. Both methods write the file, notify the shared callback on
 * success and clear midisoundparams, so that field must be set before each saveMidi call that
 * should use it.
 */
package com.evrirex.playsing.midi

import android.util.Log

import java.io.FileOutputStream

import jp.kshoji.javax.sound.midi.InvalidMidiDataException
import jp.kshoji.javax.sound.midi.MetaMessage
import jp.kshoji.javax.sound.midi.MidiEvent
import jp.kshoji.javax.sound.midi.Sequence
import jp.kshoji.javax.sound.midi.SysexMessage
import jp.kshoji.javax.sound.midi.io.StandardMidiFileWriter

import kotlin.jvm.JvmStatic

import ysgq.yuehyf.com.communication.bean.GsonYinYuanParamBean
import ysgq.yuehyf.com.communication.bean.lyricInfo

class SaveMidiUtil {
    /**
     * Both save methods call this with the output path, but only after the file has been written,
     * flushed and closed without an exception.
     */
    interface onDownComplete{
        fun onSuccess(file: String?)
    }
    companion object{
        /**
         * One listener is shared by both save methods, so only the most recently registered one is
         * notified.
         */
        private var callback: onDownComplete?=null
        /**
         * When non-null, saveMidi takes per-band gains from this instead of deriving them from
         * measured velocity spreads; every save resets it to null, so it applies to one call only.
         */
        public var midisoundparams: GsonYinYuanParamBean.Data?=null
        /**
         * The sequence must be non-null or the !! below throws. The returned tick list is gathered
         * across all tracks and is never null. singPaiTick is the half-width of the muting window
         * used around each beat when isExpandScope is true.
         */
        @JvmStatic
        @Throws(InvalidMidiDataException::class)
        fun saveMidi(
            midifilepathx: String,
            sequence: Sequence?,
            jiePaiInfo: List<lyricInfo>?,
            singPaiTick: Int,
            isExpandScope: Boolean
        ): List<Int>? {
            val nCount = sequence!!.getTracks().size
            // Starts true, so the first qualifying event with a nonzero tick is recorded even
            // before any beat is hit. It is not reset per track, so a pending state carries from
            // one track into the next.
            var bNeedUpdateTicks = true
            val ticksList= ArrayList<Int>()
            for (t in 0 until nCount) {
                val track = sequence.getTracks().get(t)
                // Holds only events that pass the channel-0 note filter below; the second pass
                // walks this list rather than the whole track.
                val musicalEvents: MutableList<MidiEvent> = ArrayList()
                // 最大力度
                var maxvolume = 0f
                // Each band's max starts at 0 and its min at 127, so a band with no notes keeps
                // exactly those values.
                var minVolume = 127f
                var zmaxvolume = 0f
                var zminVolume = 127f
                var gmaxvolume = 0f
                var gminVolume =127f
                // The low-band pair here is filled only in the second pass, from velocities after
                // rewriting, and is logged at the end of the track.
                var dmaxvolume =0f
                var dminVolume =127f
                var i = 0
                while (track != null && i < track.size()) {
                    val evt = track[i]
                    val message = evt.getMessage()
                    // The index advances before the skips, so a continue never stalls the loop.
                    i++
                    if (message is MetaMessage) {
                        continue
                    }
                    if (message is SysexMessage) {
                        continue
                    }
                    val data: ByteArray = message.getMessage()
                    val status = data[0]
                    // Only messages of three or more bytes are logged, because the log line reads
                    // three bytes.
                    if (message.getMessage().size > 2) {
                        Log.d(
                            "SaveMidi",
                            "saveMidi: " + data[0].toInt() + "_" + data[1].toInt() + "_" + data[2].toInt() + "_"
                        )
                    }
                    // Exact status bytes mean only channel 0 note-on and note-off count. Requiring
                    // velocity above 0 leaves out note-ons that act as note-offs.
                    if (message.getLength() == 3 &&
                        (status == (0x90).toByte() || status == (0x80).toByte())
                        && message.getMessage()[2] > 0
                    ) {
                        // 统计高、中、低音区的最大、最小力度
                        if(message.getMessage()[1] >79){
                            if (message.getMessage()[2] > gmaxvolume) {
                                gmaxvolume = message.getMessage()[2].toFloat()
                            }
                            if (message.getMessage()[2] < gminVolume) {
                                gminVolume = message.getMessage()[2].toFloat()
                            }
                        }else if(message.getMessage()[1] >55){
                            if (message.getMessage()[2] > zmaxvolume) {
                                zmaxvolume = message.getMessage()[2].toFloat()
                            }
                            if (message.getMessage()[2] < zminVolume) {
                                zminVolume = message.getMessage()[2].toFloat()
                            }
                        }else{
                            if (message.getMessage()[2] > maxvolume) {
                                maxvolume = message.getMessage()[2].toFloat()
                            }
                            if (message.getMessage()[2] < minVolume) {
                                minVolume = message.getMessage()[2].toFloat()
                            }
                        }
                        musicalEvents.add(evt)
                    }
                }
                // A track with no middle-band note is skipped entirely: no velocity rewrite, no
                // beat muting and no tick recorded from it.
                if(zmaxvolume!=0f) {//说明这里面有音乐，要计算一下音量

                    Log.d("MIDIVlume", "trackId:$t 底音maxvolume:$maxvolume 底音minVolume:$minVolume")
                    Log.d("MIDIVlume", "trackId:$t 中音maxvolume:$zmaxvolume 中音minVolume:$zminVolume")
                    Log.d("MIDIVlume", "trackId:$t 高音maxvolume:$gmaxvolume 高音minVolume:$gminVolume")
                    // Caps the low-band peak 12 below the middle peak. For example, low 90 and
                    // middle 80 give 68. This only changes the low-band spread passed to
                    // getZengyi.
                    if(maxvolume>=zmaxvolume){
                        maxvolume =zmaxvolume-12;

                    }

                    // temptick is the tick of the last event that landed on a beat, and temindex
                    // is that beat's index; both restart at 0 for each track.
                    var temptick = 0L;
                    var temindex = 0;
                    var gmaxvolume2 = 0f
                    var gminVolume2 = 127f
                    var zmaxvolume2 = 0f
                    var zminVolume2 = 127f
                    for (t2 in 0 until musicalEvents.size){
                        val event = musicalEvents[t2]
                        val message = event.getMessage()
                        if (message is MetaMessage) {
                            continue
                        }
                        if (message is SysexMessage) {
                            continue
                        }
                        val data3 = message.getMessage()

                        if(message.getLength()<3||data3[2]==0.toByte()){
                            continue;
                        }
                        var zengyi2 = 1f;
                        var zengyi1 = 1f;
                        var zengyi3 = 1f;
                        // Without midisoundparams the gains come from each band's measured spread
                        // through getZengyi; with it they come from the supplied alto, bass and
                        // treble values.
                        if(midisoundparams==null){
                            zengyi2 = getZengyi(zmaxvolume - zminVolume)
                            zengyi1 = getZengyi(maxvolume - minVolume)
                            zengyi3 = getZengyi(gmaxvolume - gminVolume)
                            val maxvlom =getMaxVolume(zmaxvolume);
                            val maxvlom1 =getMaxVolume(maxvolume);
                            val maxvlom2 =getMaxVolume(gmaxvolume);
                        }else{
                            zengyi2= midisoundparams!!.altoGain.toFloat();
                            zengyi1= midisoundparams!!.bassGain.toFloat();
                            zengyi3= midisoundparams!!.trebleGain.toFloat();
                            val maxvlom =midisoundparams!!.altoMaxVoice.toInt();
                            val maxvlom1 =midisoundparams!!.bassMaxVoice.toInt();
                            val maxvlom2 = midisoundparams!!.trebleMaxVoice.toInt()
                        }
                        val status2 = data3[0]
                        Log.d("MIDIVlume", "trackId:${t}高 zengyi:$zengyi3")
                        Log.d("MIDIVlume", "trackId:${t}中 zengyi:$zengyi2")
                        Log.d("MIDIVlume", "trackId:${t}低 zengyi:$zengyi1")
                        // This is the same channel-0 note filter as the first pass, so every
                        // collected event enters one of the three band branches.
                        if (message.getLength() == 3 && (status2 == (0x90).toByte() || status2 == (0x80).toByte())) {

                            val key = data3[1].toInt()
                            // Each band branch writes the velocity back. For note-ons it also
                            // records the after-pass min and max that are logged after the loop.
                            if(key>79){
                                if (data3[2] < 0) {
                                    data3[2] = 127
                                }
                                message.setMessage(data3, message.getLength())
                                if(status2 == (0x90).toByte()) {

                                    if (data3[2] > gmaxvolume2) {
                                        gmaxvolume2 = data3[2].toFloat()
                                    }
                                    if (data3[2] < gminVolume2) {
                                        gminVolume2 = data3[2].toFloat()
                                    }
                                    Log.e("MIDIVlume","Has New 90 Event key:" + message.getMessage()[1] + " voluem:" + message.getMessage()[2])
                                }
                            } else if(key>55){
                                if (data3[2] < 0) {
                                    data3[2] = 127
                                }
                                message.setMessage(data3, message.getLength())
                                if(status2 == (0x90).toByte()) {
                                    if (data3[2] > zmaxvolume2) {
                                        zmaxvolume2 = data3[2].toFloat()
                                    }
                                    if (data3[2] < zminVolume2) {
                                        zminVolume2 = data3[2].toFloat()
                                    }
                                    Log.e("MIDIVlume","Has New 90 Event key:" + message.getMessage()[1] + " voluem:" + message.getMessage()[2])
                                }
                            }
                            else{
                                if (data3[2] < 0) {
                                    data3[2] = 127
                                }
                                message.setMessage(data3, message.getLength())
                                if(status2 == (0x90).toByte()) {
                                    if (data3[2] > dmaxvolume) {
                                        dmaxvolume = data3[2].toFloat()
                                    }
                                    if (data3[2] < dminVolume) {
                                        dminVolume = data3[2].toFloat()
                                    }
                                    Log.e("MIDIVlume","Has New 90 Event key:" + message.getMessage()[1] + " voluem:" + message.getMessage()[2])
                                }
                            }
                        }
                        // Beat handling runs only with a non-empty beat list; otherwise nothing is
                        // recorded and an empty list is returned.
                        if(jiePaiInfo!=null&&!jiePaiInfo.isEmpty()){
                            Log.d("jumper", "saveMidi: "+event.tick)
                            // 节拍之后第一个新的 tick 记入列表
                            if(bNeedUpdateTicks){
                                // This runs before the beat loops, so the event that hits a beat
                                // only arms the flag and a later event gets recorded. Example with
                                // beats at 480 and 960, after an event on 480: a next event at 600
                                // records 600, but one at 1000, at or past the next beat, records
                                // 480. In expand mode temindex stays 0, so the comparison always
                                // uses the second beat.
                                if(event.tick!=0L&&temptick!=event.tick&&!ticksList.contains(event.tick.toInt())){
                                    val index =temindex;
                                    if(index+1<jiePaiInfo.size&&event.tick>=jiePaiInfo.get(index+1).tick){
                                        ticksList.add(temptick.toInt())
                                    }else{
                                        ticksList.add(event.tick.toInt())
                                    }
                                    bNeedUpdateTicks =false;
                                }
                            }
                            // Setting velocity to 0 turns a note-on into a note-off under MIDI,
                            // which silences the note.
                            if(isExpandScope){
                                for (i in 0 until jiePaiInfo.size){
                                    if(event.tick==0L||event.tick==jiePaiInfo.get(i).tick.toLong()){
                                        temptick =event.tick;
                                        bNeedUpdateTicks =true;
                                    }
                                    // && binds tighter than ||, so tick 0 is muted regardless of
                                    // the window. Otherwise the window is exclusive on both ends:
                                    // with a beat at 960 and singPaiTick 120, ticks 841 to 1079
                                    // are muted.
                                    if(event.tick==0L||event.tick>(jiePaiInfo.get(i).tick-singPaiTick)&&event.tick<(jiePaiInfo.get(i).tick+singPaiTick)) {
                                        data3[2] = 0
                                        message.setMessage(data3, message.getLength())
                                    }
                                }
                            }else{
                                // Exact mode mutes only events sitting exactly on a beat tick, or
                                // at tick 0, and remembers which beat was hit for the next
                                // recorded tick.
                                for (i in 0 until jiePaiInfo.size) {
                                    if (event.tick == 0L || event.tick == jiePaiInfo.get(i).tick.toLong()) {
                                        data3[2] = 0
                                        message.setMessage(data3, message.getLength())
                                        temptick = event.tick;
                                        temindex = i;
                                        bNeedUpdateTicks = true;
                                    }
                                }
                            }

                        }
                    }
                    Log.d("MIDIVlume", "trackId:$t new gao maxvolume:$gmaxvolume2 gao minVolume:$gminVolume2")
                    Log.d("MIDIVlume", "trackId:$t new z maxvolume:$zmaxvolume2 z minVolume:$zminVolume2")
                    Log.d("MIDIVlume", "trackId:$t new d maxvolume:$dmaxvolume d minVolume:$dminVolume")
                }
            }
            // Cleared before writing, so supplied parameters apply to this call only, even when
            // writing fails.
            midisoundparams =null;
            val writer = StandardMidiFileWriter()
            try {
                // FileOutputStream replaces any existing file at this path, and format 1 keeps
                // every track separate in the output.
                val out: FileOutputStream = FileOutputStream(midifilepathx)
                writer.write(sequence, 1, out)
                out.flush()
                out.close()
                // Errors from opening or writing are printed and swallowed, so the tick list is
                // returned whether or not the file was saved.
                if(callback!=null){
                    callback!!.onSuccess(midifilepathx)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ticksList;
        }

        /**
         * Maps a band's peak velocity to a target ceiling in steps. A peak of 45 is below 50 but
         * not below 40, giving 95, and 75 or more gives 125.
         */
        fun getMaxVolume(maxvlom: Float): Int {
            if (maxvlom <30){
                return 85;
            } else if (maxvlom <40){
                return 90;
            } else if (maxvlom <50){
                return 95;
            } else if (maxvlom <60){
                return 100;
            } else if (maxvlom <70){
                return 110;
            } else if (maxvlom <75){
                return 115;
            }
            else return 125;
        }
        /**
         * Replaces the shared listener; passing null stops notifications from both save methods.
         */
        @JvmStatic
        fun setCallBack(complete: onDownComplete?) {
            callback =complete;
        }

        /**
         * Transposes and re-gains every track in place, then writes the result to midifilepathx.
         * Unlike saveMidi it has no key bands or beat handling and returns nothing. The sequence
         * must be non-null.
         */
        @JvmStatic
        @Throws(InvalidMidiDataException::class)
        fun saveYidiaoMidi(midifilepathx: String, sequence: Sequence? ,offset:Int,midiGain:Int,bassGain:Int,drumGain:Int) {
            val nCount2 = sequence!!.getTracks().size
            for (t in 0 until nCount2) {
                var track = sequence.getTracks().get(t)
                var i = 0
                while (track != null && i < track.size()) {
                    val evt = track[i]

                    val message = evt.getMessage()
                    i++
                    if (message is MetaMessage) {
                        continue
                    }
                    if (message is SysexMessage) {
                        continue
                    }
                    val data: ByteArray = message.getMessage()
                    val status = data[0]
                    Log.d("jumper", "saveYidiaoMidi: "+data[0].toInt()+" -- "+data.size)
                    // 0x89 and 0x99 are note-off and note-on on channel 9, the General MIDI
                    // percussion channel, so drums are never transposed. A zero velocity stays
                    // zero; otherwise drumGain is added and capped at 127, so 100 plus 40 gives
                    // 127.
                    if (status == (0x89).toByte() || status == (0x99).toByte()) {
                        // 鼓的力度
                        if (data[2].toInt() != 0) data[2] = Math.min(data[2]+drumGain, 127).toByte()
                        message.setMessage(data, message.getLength())
                    } else {
                        // Only three-byte note-on and note-off messages on channels 0 to 3 are
                        // changed; other channel messages such as program or control changes pass
                        // through untouched.
                        if (message.getLength() == 3 && (
                                    status == (0x90).toByte()
                                            || status == (0x91).toByte() || status == (0x92).toByte() || status == (0x80).toByte()
                                            || status == (0x81).toByte() || status == (0x82).toByte() || status == (0x93).toByte()
                                            || status == (0x83).toByte()))
                        {

                            // 移调 offset
                            data[1] = (data[1]+offset).toByte()
                            // 设置力度：通道 0~2 用 midiGain，通道 3 用 bassGain
                            val midiVolume = if (data[2].toInt() == 0) 0 else data[2] + midiGain
                            // Both sums are taken from the original velocity. Only the one
                            // matching the channel is stored. Velocity 0 (a note-off) stays 0.
                            val bassVolume = if (data[2].toInt() == 0) 0 else data[2] + bassGain
                            // Channels 0 to 2 all take the midiGain sum. For example, velocity 90
                            // with midiGain 20 becomes 110, and anything above 127 is clipped to
                            // 127.
                            if (status == (0x80).toByte() || status == (0x90).toByte()) {
                                data[2] = Math.min(midiVolume, 127).toByte()
                            }
                            if (status == (0x81).toByte() || status == (0x91).toByte()) {
                                data[2] = Math.min(midiVolume, 127).toByte()
                            }
                            if (status == (0x82).toByte() || status == (0x92).toByte()) {
                                data[2] = Math.min(midiVolume, 127).toByte()
                            }
                            // Channel 3 takes the bassGain sum instead, with the same cap at 127.
                            if (status == (0x83).toByte() || status == (0x93).toByte()) {
                                data[2] = Math.min(bassVolume, 127).toByte()
                            }
                            message.setMessage(data, message.getLength())
                        }
                    }
                }
            }
            // Cleared here too, so a pending midisoundparams does not carry into a later saveMidi
            // call.
            midisoundparams =null;
            val writer = StandardMidiFileWriter()
            try {
                val out = FileOutputStream(midifilepathx)
                writer.write(sequence, 1, out)
                out.flush()
                out.close()
                // As in saveMidi, the callback fires only after a full write, and failures are
                // printed and swallowed.
                if(callback!=null){
                    callback!!.onSuccess(midifilepathx)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Gives a larger gain to a narrower velocity spread. A spread of 35 gives 0.8, exactly 30
         * gives 1.0, 15 gives 1.5, and 10 or less gives 2.0. An empty band has a spread of 0 minus
         * 127, so it falls to 2.0.
         */
        fun getZengyi(fanwei:Float): Float {
            var zengyi =1.0;
            if (fanwei > 30) {
                zengyi = 0.8;
            } else if (fanwei > 20) {
                zengyi = 1.0;
            } else if (fanwei > 10) {
                zengyi = 1.5;
            } else {
                // 范围不大于10
                zengyi = 2.0;
            }
            return zengyi.toFloat();
        }
    }
}
