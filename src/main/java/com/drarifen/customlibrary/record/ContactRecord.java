/*
 * Mutable holder for player settings: an open flag, locked-player and night-mode flags, and an int
 * music type and position, all with bean-style accessors. Nothing here stores them; every value
 * starts as false or 0 until set. The two enable flags use get-prefixed getters rather than is,
 * unlike isOpen.
 */
package com.drarifen.customlibrary.record;

public class ContactRecord {
    private boolean open;
    private boolean enableLockedPlayer;
    private boolean enableNightMode;
    private int musicType;
    private int musicPosition;

    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public boolean getEnableLockedPlayer() { return enableLockedPlayer; }
    public void setEnableLockedPlayer(boolean enableLockedPlayer) { this.enableLockedPlayer = enableLockedPlayer; }
    public boolean getEnableNightMode() { return enableNightMode; }
    public void setEnableNightMode(boolean enableNightMode) { this.enableNightMode = enableNightMode; }
    public int getMusicType() { return musicType; }
    public void setMusicType(int musicType) { this.musicType = musicType; }
    public int getMusicPosition() { return musicPosition; }
    public void setMusicPosition(int musicPosition) { this.musicPosition = musicPosition; }
}
