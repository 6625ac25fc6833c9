/*******************************************************************************
*                SimpleHeavyRockStyle.java   ("Thump it up")
********************************************************************************/

public class SimpleHeavyRockStyle extends SimpleDefaultJamminStyle {
    public int getDefaultShuffle() { return 0; }
    public int getDefaultTempo() { return 150; }
    public int getGuitarSound() { return 2; }    // distorted
    public int getKeysSound() { return 4; }      // organ
    public int getGuitarStrings() { return 6; }
    public int[] getChordProgression() {
        return new int[] { 0,0,4,0,3,0,4,0 };
        };
    public int getSnareIntensity() { return 70; }
    public int getBassRange() { return 13; }
}
