/**
 * Builds chords as groups of single-note phrases: each note, given or made from a pitch and rhythm
 * value, becomes its own Phrase.
 */
public class CPhrase extends Group {
	public CPhrase()
    {
    	super();
    }
	public CPhrase(double dur)
	{
		super(dur);
	}
	public void addChord(Note[] n)
	{
		for(int i = 0; i < n.length; i++){
			this.getGroupList().add(new Phrase(n[i]));
		}
	}
	public void addChord(int[] n, double rhythmValue){
		for(int i = 0; i < n.length; i++)
			this.getGroupList().add(new Phrase(new Note(n[i], rhythmValue)));
		
	}

}
