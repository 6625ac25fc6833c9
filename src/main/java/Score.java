import java.util.Enumeration;

public class Score extends Group {
	/**
	 * Constructor creates default layout of a Group Object.
	 */
	public Score() {
	}

	/**
	 * Constructor accepts name of Group object.
	 * @param name Name of the score.
	 */
	public Score(String name) {
		super(name);
	}

	/**
	 * Constructor accepts the tempo for the Group object.
	 */
	public Score(double tempo) {
		super("Untitled Score");
		setTempo(tempo);
	}

	/**
	 * Constructor accepts both the name and the tempo to 
	 * configure the Score.
	 * @param name the name of the score
	 * @param tempo the tempo to play this score
	 */
	public Score(String name, double tempo) {
		super(name);
		setTempo(tempo);
	}

	/**
	 * Constructor adds a single Part to this Score.
	 * @param part first Part in Score.
	 */
	public Score(Part part) {
		// No name or tempo is set here; the part simply becomes the first entry of the group list.
		this.addPart(part);
	}

	/**
	 * Add a Part to this Score.  Effectively adds a Group object
	 * to this Score.
	 * @param part part to add to this Score
	 */
	public void addPart(Part part) {
		getGroupList().add(part);
	}

	/**
	 * Get the underlying Part within the Score.
	 * @param index index in Vector of Part object.
	 * @return the Part object.
	 */
	public Part getPart(int index) {
		// elementAt throws for an index outside the list.
		return (Part) getGroupList().elementAt(index);
	}

	/**
	 * Get the final end time by traversing Vector to search for
	 * the latest end time of any Part within the Score.
	 * @return the final end time.
	 */
	public double getEndTime() {
		// This starts from the score's own start time, so an empty score returns its start time
		// and a result earlier than it is never returned.
		double finalEndTime = this.getStartTime();
		Enumeration e = getGroupList().elements();
		while (e.hasMoreElements()) {
			Group pg = (Group) e.nextElement();
			double gt = pg.getEndTime();
			if (gt > finalEndTime) {
				finalEndTime = gt;
			}
		}
		return finalEndTime;
	}

	/**
	 * Shift all notes by amount of semitones.
	 * @param amount the amount to transpose by
	 */
	public void transpose(int amount) {
		Enumeration e = getGroupList().elements();
		while (e.hasMoreElements()) {
			Group pg = (Group) e.nextElement();
			pg.transpose(amount);
		}
	}

	/**
	 * Get the list of individual Part objects.
	 * @return an array of Part 
	 */
	public Part[] getPartArray() {
		// Every group in the list must be a Part, or the cast throws ClassCastException.
		Group gr[] = getGroupArray();
		Part p[] = new Part[gr.length];
		for (int i = 0; i < gr.length; i++)
			p[i] = (Part) gr[i];
		return p;
	}
}
