/*******************************************************************************
*                ElectroShakeStyle.java
********************************************************************************/

public class ElectroShakeStyle extends SimpleDefaultJamminStyle {
    public int getDefaultShuffle() { return 10; }
    public int getDefaultTempo() { return 128; }
    public int getGuitarSound() { return 1; }    // chorus
    public int getKeysSound() { return 6; }      // synthesizer
    public int getGuitarStrings() { return 3; }
    public int[] getChordProgression() {
        return new int[] { 1,1,5,1 };
        };
    public int getSnareIntensity() { return 30; }
    public int getBassRange() { return 5; }
}
