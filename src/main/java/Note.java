/**
 * This is the class for members of parts (Phrase objects).
 * Features a pitch, a rhythm value (duration from one to the next),
 * a duration (time that the Note is sounding), a dynamic, an
 * offset which allows for putting the note just ahead or behind the beat,
 * and a pan variable controlling the position in the stereo field (ranging from 0-1
 * with 0.5 as the center).
 *
 */
public class Note {
  /**
   * setPitch clamps to 0..127, but the constructors store pitch unchecked. A value like -1
   * therefore stays as given.
   */
  private int pitch;                //pitch (MIDI piano scale 0-127); pitches of zero
                                    //or below are treated as rests
  private double rhythmValue;       //duration from one Note to the next Note
  private double duration;          //duration of time that the Note is sounding
  private int dynamic;              //dynamic (MIDI scale 0-127)
  private double offset = 0.0;      //allows note to be put ahead/behind the beat (measured in quarter note)
  private double pan = 0.5;         //allow note to be panned

  public Note() { this(60, 1.0); }    //default Note is Pitch 60 (middle C), Rhythm 1.0

  public Note(int aPitch, double aRhythm){ this(aPitch, aRhythm, 100); }  //default dynamic is 100

  /**
   * @param aDynamic the dynamic (volume) of the note (0-127)
   */
  public Note(int aPitch, double aRhythm, int aDynamic){
    this.pitch = aPitch;
    this.rhythmValue = aRhythm;
    // A rhythm of 1.0 sounds for 0.9.
    this.duration = rhythmValue*.9;   //by default Note sounds for 90% of duration
    this.dynamic = aDynamic;
  }

  /**
   * Returns an identical but unconnected deep copy of this note.
   */
  public Note copy(){
      // Values pass through the setters, so a pitch of -1 copies as 0 and stays a rest.
      Note tNote = new Note();
      tNote.setPitch(pitch);
      tNote.setRhythmValue(rhythmValue);
      tNote.setDuration(duration);
      tNote.setDynamic(dynamic);
      tNote.setOffset(offset);
      tNote.setPan(pan);
      return tNote;
  }

  public int getPitch(){ return pitch; }

  public double getRhythmValue(){ return rhythmValue; }

  public double getDuration(){ return duration; }

  public int getDynamic(){ return dynamic; }

  public double getOffset(){ return offset; }

  public double getPan(){ return pan; }

  public void setPitch(int aPitch){
    if(aPitch < 0) aPitch = 0;
    else if(aPitch > 127) aPitch = 127;
    this.pitch = aPitch;
  }

  public void setRhythmValue(double aRhythmValue) {
    // Zero and negative values are rejected, and the old value is kept.
    if (aRhythmValue > 0) {
      this.rhythmValue = aRhythmValue;
    }
    else{
      System.out.println("Note error: rhythm value less than zero.");
    }
  }

  public void setDuration(double dur) {
    if (dur > 0) {
      this.duration = dur;
    }
    else{
      System.out.println("Note error: duration less than zero.");
    }
  }
  public void setDynamic(int aDynamic){
    if(aDynamic < 0) aDynamic = 0;
    else if(aDynamic > 127) aDynamic = 127;
    this.dynamic = aDynamic;
  }

  public void setOffset(double anOffset){
    if(anOffset >= 0){
      this.offset = anOffset;
    }
    else{
      System.out.println("Note error: offset of " + anOffset + " less than zero.");
    }
  }


  /**
   * Sets the Note pan value to something on interval 0-1,
   * with the midpoint 0.5 representing the center.
   */
  public void setPan(double aPan){
    if(aPan < 0) aPan = 0.0;
    else if(aPan > 1.0) aPan = 1.0;
    pan = aPan;
  }

  /**
  * Returns true if the Note pitch is within the given list of pitch classes.
  *
  * @param pitches the pitch classes to search
  */

  public boolean isScale(int[] pitches) {
      for (int i = 0; i < pitches.length; i++) {
        // Entries must be 0..11 to match. A negative pitch gives a negative remainder and matches
        // nothing.
        if (pitch%12 == pitches[i]) {
          return true;
        }
      }
      return false;
  }

  /*
  * Transpose pitch within a scale,
  * specifying direction of transposition, using number of steps.
  *
  * @param direction number of places to move in the scale
  * @param scale collection of integer pitch classes
  */

  public void transpose(int direction, int[] scale, int num) {
    // Example with scale {0,2,4,5,7,9,11}, pitch 61 and direction 2. The search steps down to 60,
    // so pclass = 1 and npos = 0. Then npos becomes 2, giving 4 + 60 + 1 = 65. An off-scale pitch
    // keeps its distance above the scale note below it. Pitches of zero or below are left
    // unchanged.
    int npos = 0;
    int oct = 0;
    int pclass = 0;

    if (pitch > 0) {
      oct = pitch/12;   //floor only for zero and larger pitches
      pclass = 0;

      // finds scale pclass from pitch
      // bottom is zero, top index+1 (of last element)

    Note tempNote = copy();

    // The scale must hold at least one value in 0..11. The search ends at pitch 0 at the latest.
    while (!tempNote.isScale(scale) && tempNote.getPitch() > 0) {
        tempNote.setPitch(tempNote.getPitch()-1);
        pclass++;
      }

      // Find closest scale pclass to pitch; it may lie in the octave below
      oct = (pitch - pclass)/12;
      for (int k = 0; k < scale.length; k++) {
        if ((pitch - pclass)%12 == scale[k]) {
          npos = k;
          k = scale.length;
        }
      }

      // Add direction to npos
      npos = npos + direction;

      // Check for octave adjust from direction
      while (npos >= scale.length) {
        npos = npos - scale.length;
        oct++;
      }
      while (npos < 0) {
        npos = npos + scale.length;
        oct--;
      }

      // setPitch clamps the result to 0..127.
      setPitch(scale[npos]+(oct*12)+pclass);   //sum of scale pclass, octave, and bottom of scale pclass)

    } // if (pitch > 0)

  }  //method
} //class
