import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of Score, Part, Phrase and CPhrase: a titled collection of Notes and of
 * sub-groups, with a start time, an instrument, a MIDI channel and a tempo.
 *
 */
public class Group implements Cloneable {
    protected String title = "Untitled";
    protected double startTime = 0.0;
    protected int instrument = 0;
    protected int channel = 0;
    private double tempo = 120.0;
    private Vector noteList = new Vector();
    private Vector groupList = new Vector();

    public Group(){
    }

    public Group(double startTime){
        this.startTime = startTime;
    }

    public Group(String title){
        this.title = title;
    }

    public Group(String title, double startTime, int instrument, int channel){
        this.title = title;
        this.startTime = startTime;
        this.instrument = instrument;
        this.channel = channel;
    }

    public Vector getNoteList(){ return noteList; }

    public Vector getGroupList(){ return groupList; }

    public void addNote(Note n){ noteList.addElement(n); }

    public void addGroup(Group g){ groupList.addElement(g); }

    public Note[] getNoteArray(){
        Note[] n = new Note[noteList.size()];
        noteList.copyInto(n);
        return n;
    }

    public Group[] getGroupArray(){
        Group[] g = new Group[groupList.size()];
        groupList.copyInto(g);
        return g;
    }

    /**
     * The number of sub-groups; the group's own notes are not counted.
     */
    public int size(){ return groupList.size(); }

    public double getStartTime(){ return startTime; }

    public void setStartTime(double startTime){ this.startTime = startTime; }

    public int getInstrument(){ return instrument; }

    public void setInstrument(int instrument){ this.instrument = instrument; }

    public int getChannel(){ return channel; }

    public void setChannel(int channel){ this.channel = channel; }

    public double getTempo(){ return tempo; }

    public void setTempo(double tempo){ this.tempo = tempo; }

    /**
     * The latest of the start time plus the rhythm values of this group's own notes, and of the
     * end times of its sub-groups.
     */
    public double getEndTime(){
        double endTime = startTime;
        Enumeration e = noteList.elements();
        while(e.hasMoreElements()){
            endTime += ((Note)e.nextElement()).getRhythmValue();
        }
        e = groupList.elements();
        while(e.hasMoreElements()){
            endTime = Math.max(endTime, ((Group)e.nextElement()).getEndTime());
        }
        return endTime;
    }

    /**
     * Returns a deep copy of the same class: every note and sub-group is copied too.
     */
    public Group copy(){
        Group g;
        try {
            g = (Group)clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
        g.noteList = new Vector();
        g.groupList = new Vector();
        Enumeration e = noteList.elements();
        while(e.hasMoreElements()){
            g.addNote(((Note)e.nextElement()).copy());
        }
        e = groupList.elements();
        while(e.hasMoreElements()){
            g.addGroup(((Group)e.nextElement()).copy());
        }
        return g;
    }

    /**
     * Shifts every sounding note (pitch above zero) by amount semitones; rests stay rests.
     */
    public void transpose(int amount){
        Enumeration e = noteList.elements();
        while(e.hasMoreElements()){
            Note n = (Note)e.nextElement();
            if(n.getPitch() > 0) n.setPitch(n.getPitch() + amount);
        }
        e = groupList.elements();
        while(e.hasMoreElements()){
            ((Group)e.nextElement()).transpose(amount);
        }
    }

    /**
     * Moves every note direction steps within the scale, through Note.transpose.
     */
    public void transpose(int direction, int[] scale, int num){
        Enumeration e = noteList.elements();
        while(e.hasMoreElements()){
            ((Note)e.nextElement()).transpose(direction, scale, num);
        }
        e = groupList.elements();
        while(e.hasMoreElements()){
            ((Group)e.nextElement()).transpose(direction, scale, num);
        }
    }

    /**
     * Cleans the sub-groups, then drops those left with no notes and no sub-groups.
     */
    public void clean(){
        for(int i = groupList.size() - 1; i >= 0; i--){
            Group g = (Group)groupList.elementAt(i);
            g.clean();
            if(g.getNoteList().isEmpty() && g.size() == 0) groupList.removeElementAt(i);
        }
    }

    /**
     * Drops all notes and sub-groups.
     */
    public void empty(){
        noteList.removeAllElements();
        groupList.removeAllElements();
    }
}
