// Stand-in for ijkplayer (com.dou361), which no registry serves: the player's back and piano callbacks.
package com.dou361.ijkplayer.listener;

import java.nio.ByteBuffer;

/** Callbacks from the player to its host. */
public interface OnPlayerBackListener {
    /** The player's back button was tapped. */
    void onPlayerBack();

    /** Playback stopped: the piano should stop too. */
    void stopPianoWork();

    void sendMidiData(ByteBuffer buffer);

    boolean istranbyline();

    /** The piano volume bar was moved. */
    void onPianoVolSettingcallBack(byte volume);
}
