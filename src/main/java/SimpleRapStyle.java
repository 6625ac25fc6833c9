/*******************************************************************************
*                SimpleRapStyle.java   ("Street Jam")
********************************************************************************/

public class SimpleRapStyle extends SimpleDefaultJamminStyle {
    public int getDefaultShuffle() { return 30; }
    public int getDefaultTempo() { return 92; }
    public int getGuitarSound() { return 6; }    // muted
    public int getKeysSound() { return 1; }      // electric piano 1
    public int getGuitarStrings() { return 2; }
    public int[] getChordProgression() {
        return new int[] { 5,1,3,1,4,0,5,0 };
        };
    public int getSnareIntensity() { return 40; }
    public int getBassRange() { return 8; }
}
