/*
 * Exercises the music classes directly. End times add a phrase's start to its notes' lengths,
 * clean removes parts and phrases that hold nothing, and copy and phraseCopy produce note data
 * that no longer shares state with the source. Transpose shifts pitches by semitones or by scale
 * steps and leaves rests at pitch -1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The music data that makeBeat builds: Score, Part, Phrase, CPhrase and Note through Group. */
public class MusicDataTest {

    @Test
    public void endTimeCoversOwnNotesAndSubGroups() {
        // Phrase starting at 2.0 with notes lasting 1.0 and 0.5 ends at 2.0 + 1.0 + 0.5 = 3.5; the
        // rest at -1 still counts its length.
        Phrase late = new Phrase(2.0);
        late.addNote(new Note(60, 1.0));
        late.addNote(new Note(-1, 0.5));
        assertEquals(3.5, late.getEndTime(), 1e-9);
        Part part = new Part("bass", 35, 1);
        part.addNote(new Note(-1, 0.5));
        // The part's own rest ends at 0.5, and adding the phrase raises the end time to the later
        // 3.5.
        assertEquals(0.5, part.getEndTime(), 1e-9);
        part.addPhrase(late);
        assertEquals(3.5, part.getEndTime(), 1e-9);
        Score score = new Score(part);
        assertEquals(3.5, score.getEndTime(), 1e-9);
        // Without an argument the tempo is 120; a double argument sets it.
        assertEquals(120.0, new Score().getTempo(), 1e-9);
        assertEquals(90.0, new Score(90.0).getTempo(), 1e-9);
    }

    @Test
    public void cleanDropsWhatHoldsNothing() {
        Score score = new Score();
        score.addPart(new Part());
        Part drums = new Part("drums", 0, 9);
        drums.addPhrase(new Phrase(0.0));
        drums.addPhrase(new Phrase(new Note(36, 0.5)));
        score.addPart(drums);
        Part padded = new Part("Guitar", 27, 2);
        padded.addCPhrase(new CPhrase(0.0));
        padded.addNote(new Note(-1, 0.5));
        score.addPart(padded);
        // The unnamed empty Part is removed, the drums part loses its empty phrase, and the Guitar
        // part, holding an empty CPhrase and a rest, stays as one of the two remaining parts.
        score.clean();
        assertEquals(2, score.size());
        assertSame(drums, score.getPart(0));
        assertEquals(1, drums.size());
        assertEquals(36, drums.getPhrase(0).getNoteArray()[0].getPitch());
        // empty removes every part, not only those clean would drop.
        score.empty();
        assertEquals(0, score.size());
    }

    @Test
    public void copyIsDeepAndKeepsTheClass() {
        Part part = new Part("Keys", 4, 3);
        Phrase phrase = new Phrase(1.5);
        phrase.addNote(new Note(60, 0.5, 90));
        part.addPhrase(phrase);
        // copy is declared to return Group but keeps the runtime class Part and the instrument 4
        // and channel 3 given to the constructor.
        Group copy = part.copy();
        assertTrue(copy instanceof Part);
        assertEquals(4, copy.getInstrument());
        assertEquals(3, copy.getChannel());
        Phrase copied = ((Part) copy).getPhrase(0);
        assertNotSame(phrase, copied);
        assertEquals(1.5, copied.getStartTime(), 1e-9);
        // Raising the copy's pitch to 72 leaves the original at 60, so notes are copied rather
        // than shared.
        copied.getNoteArray()[0].setPitch(72);
        assertEquals(60, phrase.getNoteArray()[0].getPitch());
        Phrase viaPhraseCopy = phrase.phraseCopy();
        viaPhraseCopy.getNoteArray()[0].setPitch(48);
        assertEquals(60, phrase.getNoteArray()[0].getPitch());
    }

    @Test
    public void transposeMovesSoundingNotesOnly() {
        CPhrase chord = new CPhrase(0.0);
        // Each chord pitch becomes its own phrase in the part, in the order given, which is why
        // phrases 0 to 2 hold 60, 64 and the rest -1.
        chord.addChord(new int[] { 60, 64, -1 }, 0.5);
        Part part = new Part();
        part.addCPhrase(chord);
        Score score = new Score(part);
        // Two semitones: 60 becomes 62 and 64 becomes 66, while the rest stays -1.
        score.transpose(2);
        assertEquals(62, part.getPhrase(0).getNoteArray()[0].getPitch());
        assertEquals(66, part.getPhrase(1).getNoteArray()[0].getPitch());
        assertEquals(-1, part.getPhrase(2).getNoteArray()[0].getPitch());

        // Semitone offsets of a major scale above a root of 0, used for a one-step transpose
        // within the scale.
        int[] major = { 0, 2, 4, 5, 7, 9, 11 };
        score.transpose(1, major, 0); // 62 (D) -> 64 (E); 66 (F#) keeps its place above F -> 68
        assertEquals(64, part.getPhrase(0).getNoteArray()[0].getPitch());
        assertEquals(68, part.getPhrase(1).getNoteArray()[0].getPitch());
        assertEquals(-1, part.getPhrase(2).getNoteArray()[0].getPitch());
    }
}
