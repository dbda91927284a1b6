package ysgq.yuehyf.com.communication.bean

class DrumAudio {
    // Derived from the file name in filePath, without ".mp3" / ".mid"
    var id: String?=null
    get() {
        // A null filePath gives an empty id; "/a/kick.mp3" gives "kick".
        return try {
            val path = filePath
            (path?.substring(path.lastIndexOf("/") + 1) ?: "").replace(".mp3", "").replace(".mid", "")
        } catch (e: Exception) {
            "${System.currentTimeMillis()}"
        }
    }

    var filePath: String? = null

}
