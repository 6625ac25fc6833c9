import java.util.Enumeration;

/**
 * This class is a specialized version of Group.  It is a collection
 * of Notes as well as Phrases.
 *
 */
public class Phrase extends Group{

    public Phrase(){

    }
    
    public Phrase(double startTime){
        super(startTime);
    }

    /**
     * The inherited fields are set directly rather than through a Group constructor.
     */
    public Phrase(String title, double startTime, int instrument, int channel){
        this.title = title;
        this.startTime = startTime;
        this.instrument = instrument;
        this.channel = channel;
    }
    
    public Phrase(Note n){
        // The Note object itself is stored, not a copy.
        getNoteList().add(n);
    }

    /**
     * Notes are copied one by one through Note.copy, and sub-groups through Group.copy. Title,
     * start time, instrument and channel carry over.
     */
    public Phrase phraseCopy(){
        Phrase tPhrase = new Phrase(this.title, this.startTime, this.instrument, this.channel);
        
        // Add all Notes
        
        Enumeration e = getNoteList().elements();
        while(e.hasMoreElements()){
            tPhrase.addNote(((Note)e.nextElement()).copy());
        }
        
        // Add all sub-Phrases
        
        e = getGroupList().elements();
        while(e.hasMoreElements()){
            tPhrase.addGroup(((Group)e.nextElement()).copy());
        }
        
        return tPhrase;
    }
}
