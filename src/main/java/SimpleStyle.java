/*******************************************************************************
*                SimpleStyle.java
********************************************************************************/

/**
 * Base of the styles: the defaults that Jam2jam sets its controls from when a
 * style is chosen, and the parts that makeBeat asks for on every beat.
 */
public abstract class SimpleStyle {
    public abstract void setGlobalShuffle(int gs);

    public abstract int getDefaultShuffle();
    public abstract int getDefaultTempo();
    public abstract int getGuitarSound();
    public abstract int getKeysSound();
    public abstract int getGuitarStrings();
    // chord and beats index pairs, as Jam2jam.setChords reads them
    public abstract int[] getChordProgression();
    public abstract int getSnareIntensity();
    public abstract int getBassRange();

    public abstract Part getDrumPart(int beat, int volume, SimpleDrumsPanel inst);
    public abstract Part getPercussionPart(int beat, int volume, SimplePercussionPanel inst);
    public abstract Part getBassPart(int beat, int volume, SimpleBassPanel inst);
    public abstract Part getGuitarPart(int beat, int volume, SimpleGuitarPanel inst);
    abstract Part getKeysPart(int beat, int volume, SimpleKeysPanel inst);
}
