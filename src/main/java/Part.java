import java.util.Enumeration;

/**
 * A collection of the uppermost groupings in a piece
 * (Phrase objects).  Features
 * a Javasound-compliant Instrument number (program change)
 * and a MIDI channel applicable to all Phrases
 * in the Part.
 *
 */
public class Part extends Group{

    /**
     * Every element of the group list must be a Phrase, or getPhraseArray throws
     * ClassCastException.
     */
    public Part(){

    }

    /**
     * Constructor
     *
     * @param aTitle Title
     * @param anInstrument a Javasound Instrument number
     * @param aChannel a MIDI Channel number
     */
    public Part(String aTitle, int anInstrument, int aChannel){
        super(aTitle, 0.0, anInstrument, aChannel);
    }

    public Part(Phrase phrase){
        // The Phrase object itself is stored, not a copy.
        addPhrase(phrase);
    }


    public void addPhrase(Phrase phrase){
        getGroupList().add(phrase);
    }

    public Phrase getPhrase(int index){
        return (Phrase)getGroupList().elementAt(index);
    }

    /**
     * The CPhrase's elements are added as they are, so both groups share them.
     */
    public void addCPhrase(CPhrase cphrase){
        Enumeration e = cphrase.getGroupList().elements();
        while(e.hasMoreElements()){
            getGroupList().add(e.nextElement());
        }
    }

    public Phrase[] getPhraseArray(){
      Group g[] = getGroupArray();

      Phrase[] pArray = new Phrase[g.length];
      for(int i = 0; i < g.length; i++){
        pArray[i] = (Phrase)g[i];
      }
      return pArray;
    }

}
