import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JSlider;

/**
 * Cycles between two sequencers with alternating Score
 * sequences.
 * When a sequence ends it calls on Jam2jam to make a beat and a new score.
 *
 */
public class JavaSoundMIDICycle implements MetaEventListener {

  /**
   * Two sequencers alternate. One plays while the other holds the next sequence. On end of track
   * they swap, and the finished one is rebuilt with a fresh beat.
   */
  private Sequence sequence1 = null;
  private Sequence sequence2 = null;
  
  /**
   * meta() acts only in PLAYING1 or PLAYING2. NOT_PLAYING makes it ignore end-of-track events,
   * which stops the cycle.
   */
  private final int NOT_PLAYING = 0; // Has a status variable
  private final int PLAYING1 = 1;           // the value of which indicates
  private final int PLAYING2 = 2;           // when, if ever, Sequencer1
  private int playSeq = 0;                  // and Sequencer2 should play.
  
  private Sequencer sequencer1;     // We will have two Sequencers, which 
  private Sequencer sequencer2;     // will alternate.
  
  final int PROGRAM = ShortMessage.PROGRAM_CHANGE; // MIDI status bytes
  final int NOTEON = ShortMessage.NOTE_ON;
  final int NOTEOFF = ShortMessage.NOTE_OFF;
  final int CONTROL_CHANGE = ShortMessage.CONTROL_CHANGE;

  private double tempo = 120.0;
  
  private JSlider slider1,slider2;
  
  /**
   * A note starting at beat 2.5 lands on tick 2.5 * 240 = 600.
   */
  private int resolution = 240;       //number of MIDI ticks to the quarter note
  private int advance = 10;  //number of MIDI ticks by which to advance the closing Note-Off of each Part
  private Score score;       //I/O Score object
  private Jam2jam jamminApp;    //the instance of Jam2jam for piece-manipulation
  private double prevPan = 0.5;  //midpoint for panning
  
  private Part[] bPartArray;               //storage for creating events
	private Part bPart;
	private double bCurrentStartTime;
	private Phrase[] bPhraseArray;
	private Phrase bPhrase;
	private Note[] bNoteArray;
	private ShortMessage bMessage;
	private MidiEvent bEvent;
	private long bTickVal;
	private long bDur;
	private int bPitch;
	private int bDyn;  
  
	/**
	 * Constructor for JavaSoundMIDICycle which connects this object
	 * to the Jam2jam object which calls it.
	 *
	 * @param	jamminApp		instance of Jam2jam (the caller)
	 */
  public JavaSoundMIDICycle(Jam2jam jamminApp) {
    this.jamminApp = jamminApp;
  }
  
  /*
   * 1) Initializes Javasound.
   */
	private void initJavasound() {
			// This placeholder score holds one note of pitch -1. The constructor does not clamp
			// pitch, and buildTracks skips pitches of zero or below, so it produces only the
			// program change and the end event.
			Part p = new Part ( new Phrase (new Note (-1, .125)));
			p.setInstrument(24);
			score = new Score ( p );///clear out current Score

		openSequencer();
    initSequence(); //Make two new Sequences (one for each Sequencer).
    buildTracks(sequence1); //Build Tracks from data in the Score
    buildTracks(sequence2);
        
    setTheSequence(); // Match up the Sequences and Sequencers
	}
 
  /**
	 * 1) Acquire Sequencer objects from the MidiSystem
   *  and load them into the global variables
   * 2) Open the two Sequencers
   * 3) Add this MetaEventListener to both Sequencers.
   */
  public void openSequencer() {
    try {
      sequencer1 = MidiSystem.getSequencer();
      sequencer1.open();
      sequencer2 = MidiSystem.getSequencer();
      sequencer2.open();
   } catch (Exception e) {
      e.printStackTrace();
    }
    sequencer1.addMetaEventListener(this);
    sequencer2.addMetaEventListener(this);
  }
  
  /**
   * Closes the two Sequencers.
   */
  public void close() {
    // The fields are nulled, so a second call does nothing.
    if (sequencer1 != null)
      sequencer1.close();
    sequencer1 = null;
    
    if(sequencer2 != null)
      sequencer2.close();
    sequencer2 = null;
  }
                                  
  /**
   * Create two MIDI Sequence objects.
   */
  private void initSequence(){
    try {
      sequence1 = new Sequence(Sequence.PPQ,resolution);
      sequence2 = new Sequence(Sequence.PPQ,resolution);
   } catch (Exception e) {
      e.printStackTrace();
    }
  }         
  
  /*
   * Assign the two MIDI Sequences respectively to the two Sequencers.
   */
  private void setTheSequence() {
    try {
      sequencer1.setSequence(sequence1);
      sequencer2.setSequence(sequence2);
   } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /*
   * 1) Initialize Javasound
   * 2) Load a Sequence in the first Sequencer (Sequencer1).
   * 3) Set the Tempo of the first Sequencer.
   * 4) Start the first Sequencer.
   * 5) Load a Sequence in the second Sequencer (Sequencer2).
   */
  public void start() {
    // Sequence 2 is built while sequence 1 already plays, so meta() can start it as soon as
    // sequence 1 ends.
    initJavasound();
    updateSequence1();
    sequencer1.setTempoInBPM((float)tempo);
    sequencer1.start();
    playSeq = PLAYING1;
    updateSequence2();
    sequencer2.setTempoInBPM((float)tempo);
  }
  
  /*
   * 1) Set playSeq to the NOT_PLAYING value.
   * 2) Stop the two Sequencers and close them.
   */

  public synchronized void stop() {
    // The state is reset first, so an end-of-track event raised by stopping is ignored.
    playSeq = NOT_PLAYING;
    sequencer2.stop();
    sequencer1.stop();
    sequencer2.close();
    sequencer1.close();
  }
  
  /**
   * Reset the score used to generate a new sequence.
   *
   * @param s the score
   */
	public void setScore(Score s) {
		this.score = s;
	}
  
  public void setTempo(double tempo){
    this.tempo = tempo;
  }
  
  /**
   * Connects this MetaEventListener to the Jam2jam object
   *
   * @param j the jammin application object
   */
   public void setJamminApp(Jam2jam j){
    this.jamminApp = j;
  }
  
  public void finalize(){
    close();
  }
  
  /*
   * update the first Sequence.
   */
  private void updateSequence1(){
    try {
       sequence1 = new Sequence(Sequence.PPQ, resolution);
       jamminApp.makeBeat(); // New beat
       score = jamminApp.getScore();
       buildTracks(sequence1);
       sequencer1.setSequence(sequence1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /*
   * update the second Sequence.
   */
  private void updateSequence2(){
    try {
       sequence2 = new Sequence(Sequence.PPQ, resolution);
       jamminApp.makeBeat(); // New beat
       score = jamminApp.getScore();
       buildTracks(sequence2);
       sequencer2.setSequence(sequence2);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
     
 public synchronized void meta(MetaMessage message){
    // The other sequencer starts before this one stops and is rebuilt. makeBeat and buildTracks
    // therefore run while music continues. Rewinding to 0 makes the next start play from the top.
    if (message.getType() == 47){     //47 is end of track
      if(playSeq == PLAYING1){
        sequencer2.start();           //start Sequence2
        sequencer2.setTempoInBPM((float)tempo);
        sequencer1.stop();                 //stop Sequence1
        updateSequence1();
        sequencer1.setMicrosecondPosition(0); //start anew (may not be necessary).
        playSeq = PLAYING2;
      }
      else if (playSeq == PLAYING2){
        sequencer1.start();
        sequencer1.setTempoInBPM((float)tempo);
        sequencer2.stop();
        updateSequence2();
        sequencer2.setMicrosecondPosition(0);
        playSeq = PLAYING1;
      }
        
    }
  }
 
   /**
   * Create the Tracks and load the Sequence from the data
   * in the currently stored Score.
   */
  private void buildTracks(Sequence sequence){
   // With a null score or sequence, the sequence is left without tracks.
   if(score == null){
     System.out.println("JavaSoundMIDICycle error: Score is null.");
     return;
   }
   
   if(sequence == null){
     System.out.println("JavaSoundMIDICycle error: Sequence is null.");
     return;
   }
    bCurrentStartTime = 0;
    
    bPartArray = score.getPartArray();
  
    // Each Part gets one Track, opened by a program change at tick 0.
    for(int i = 0; i < bPartArray.length; i++){
      Track t = sequence.createTrack();
      bPart = bPartArray[i];
            
      t.add(createEvent(PROGRAM, bPart.getChannel(), bPart.getInstrument(), 0, 0));
      prevPan = 0.5; // midpoint
      
      bPhraseArray = bPart.getPhraseArray();   // phraseArray[j] loop Phrase level
      
      for(int j = 0; j < bPhraseArray.length; j++){
        bPhrase = bPhraseArray[j];
        bNoteArray = bPhrase.getNoteArray();
        // Time restarts at each phrase's start time. Rests still advance it by their rhythm value.
        bCurrentStartTime = bPhrase.getStartTime();
        
        for(int k = 0; k < bNoteArray.length; k++){
          if(bNoteArray[k].getPitch() > 0)      // a real Note object
            addNote(bNoteArray[k], bCurrentStartTime,  bPart.getChannel(), t, bNoteArray[k].getPan());
          bCurrentStartTime += bNoteArray[k].getRhythmValue(); //increment starttime
        }
        bNoteArray = null;
      }
     
      // This note-off, with pitch and velocity 0, sets the latest tick and so when end of track
      // fires, unless a note ends later. Example: end time 4.0 at tempo 120 gives 960 - 10 = 950.
      // At tempo 180 it gives 960 - 16 = 944.
      t.add(createEvent(NOTEOFF, bPart.getChannel(), 0, 0, (long)(bPart.getEndTime()*resolution - (advance + (tempo-120)/10 ))));
      t = null;
      bPhraseArray = null;
    }
    bPartArray = null;
  }
  
  /**
   * Creates and returns a MidiEvent object.
   */
  private MidiEvent createEvent(int m1, int m2, int m3, int m4, long tVal){
    // If setMessage rejects the values, for example a channel above 15, this returns null.
    bMessage = new ShortMessage();
    bEvent = null;
    
    try {
      bMessage.setMessage(m1, m2, m3, m4);
      bEvent = new MidiEvent(bMessage,tVal);
    }
    catch(Exception e) { e.printStackTrace();}
    
    return bEvent;
  }
  
   /**
   * Adds a Note to a given Track.  Used in buildTracks().
   */
  private void addNote(Note n, double startTime, int channel, Track t, double pan){
    // Ticks are truncated. Start 2.5 plus offset 0.1 gives (long)(2.6 * 240) = 624. A duration of
    // 0.9 gives 216 ticks.
    bTickVal = (long)((startTime + n.getOffset())*resolution);
    bDur = (long)(n.getDuration()*resolution);
    // Pitch and velocity are clamped to 0..127, the range of MIDI data bytes.
    bPitch = Math.max(n.getPitch(),0);
    bPitch = Math.min(bPitch, 127);
    bDyn = Math.max(n.getDynamic(),0);
    bDyn = Math.min(bDyn,127);
    t.add(createEvent(NOTEON, channel, bPitch, bDyn, bTickVal));
    // The note-off uses the same pitch with velocity 0.
    t.add(createEvent(NOTEOFF, channel, bPitch, 0, bTickVal + bDur));
  }
} // end of JavaSoundMIDICycle class
