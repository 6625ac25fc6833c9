/*******************************************************************************
*                SimpleDefaultJamminStyle.java
********************************************************************************/

public class SimpleDefaultJamminStyle extends SimpleStyle {
    private int beatDivision;
    private int globalShuffle = 0;
    
    public void setGlobalShuffle(int gs) { globalShuffle = gs; }
    
    public int getDefaultShuffle() { return 0; }
    public int getDefaultTempo() { return 124; }  
    public int getGuitarSound() { return 0; }
    public int getKeysSound() { return 2; }
    public int getGuitarStrings() { return 4; }   
    public int[] getChordProgression() { 
        return new int[] { 0,1,3,0,4,0,5,1,1,0,4,0 }; 
        };
    public int getSnareIntensity() { return 10; } // snare density
    public int getBassRange() { return 6; } 

    // create a drum part
    // beat = current beat in the measure (0 = first beat)
    // volume = base dynamic for the notes
    public Part getDrumPart(int beat, int volume, SimpleDrumsPanel inst) {

       // A positive volume is raised by 20 before any drum uses it, so 80 becomes 100; zero or
       // negative volumes are left unchanged.
       if(volume > 0) volume += 20;
       // Drums repeat on a four-beat cycle, so beat 6 gives division 2 and beat 9 gives division
       // 1.
       beatDivision = beat % 4;
       // Swing amount in quarter notes: a shuffle of 20 gives 0.05, so the first sixteenth lasts
       // 0.30 and the second 0.20, keeping each pair at half a beat.
       double shuffle = globalShuffle * 0.0025;
              
       // create the drum part 
       Part part = new Part("drums", 0, 9); // (title, starting_program, channel)

       // kick...
       Phrase phrase = new Phrase(0.0); // (starting_beat)
       // Each drum gets its own Phrase starting at 0.0, so the phrases added to this Part sound
       // together over the same half beat.
       int dynOffset = volume; 
       // (pitch, rhythm value (in quarter notes), dynamic)
       if (inst.getKickIntensity() > 0 && (beatDivision == 0 || beatDivision == 2)) 
          phrase.addNote(new Note(36, 0.5, dynOffset));
       else if ( (Math.random()*100) < inst.getKickIntensity())
           phrase.addNote(new Note(36, 0.5, dynOffset-(int)(Math.random()*20))); 
       else
           phrase.addNote(new Note(-1,0.5)); // i.e., a rest           
       // Kick: any nonzero intensity fixes hits on divisions 0 and 2; other divisions hit with a
       // chance of intensity percent and are up to 19 softer.
       part.addPhrase(phrase); // this adds a Phrase to the Part            

       // snare...
       phrase = new Phrase(0.0); // a new phrase
       dynOffset = volume;
       // A nonzero intensity puts the backbeat snare on division 2. Elsewhere the +10 bias means
       // an intensity of 10 or less never adds a random hit, and intensity 30 gives a 20% chance.
       // That hit's dynamic ranges from 69 below to 10 above dynOffset.
       if (inst.getSnareIntensity() > 0 && beatDivision == 2)
          phrase.addNote(new Note(38, 0.25+shuffle, dynOffset-(int)(Math.random()*20))); 
       else if ( (Math.random()*100+10) < inst.getSnareIntensity())
          phrase.addNote(new Note(38, 0.25+shuffle, dynOffset-(int)(Math.random()*80-10))); 
       else
           phrase.addNote(new Note(-1, 0.25+shuffle));         
       // The second sixteenth is drawn without the bias, so intensity 30 gives it a 30% chance.
       if ( (Math.random()*100) < inst.getSnareIntensity()) 
           phrase.addNote(new Note(38, 0.25-shuffle, dynOffset-(int)(Math.random()*50))); 
       else 
           phrase.addNote(new Note(-1, 0.25-shuffle)); 
       part.addPhrase(phrase);

       // closed hat (using a shuffle rhythm)
       phrase = new Phrase(0.0);
       dynOffset = volume;
       // With hats intensity 0 no first-slot note is added, and the second-slot test below can
       // never pass, so the phrase holds only a single short rest.
       if (inst.getHatsIntensity() > 0) { 
          // Odd divisions take pitch 46 at a fixed 40 below volume, and even divisions take pitch
          // 42 with up to 29 random softening.
          if(beatDivision == 1 || beatDivision == 3)
              phrase.addNote(new Note(46, 0.25+shuffle, dynOffset-40)); // open
          else 
              phrase.addNote(new Note(42, 0.25+shuffle, dynOffset-(int)(Math.random()*30))); // closed
          }
       // The second hat sixteenth has the same +10 bias as the snare, so it needs an intensity
       // above 10.
       if ( (Math.random()*100+10) < inst.getHatsIntensity())
           phrase.addNote(new Note(42, 0.25-shuffle, dynOffset-(int)(Math.random()*30))); 
       else 
           phrase.addNote(new Note(-1, 0.25-shuffle));
       part.addPhrase(phrase);
       
       // Toms play 30 below volume; pitch 47 is used on divisions 0 and 1, 45 on division 2, and
       // 43 on division 3.
       phrase = new Phrase(0.0);
       dynOffset = volume - 30;
       if (beatDivision == 0 || beatDivision == 1) {
           // The first slot draws against 75 and the second against 100, so intensity 30 gives the
           // first slot a 40% chance and the second a 30% chance.
           if (Math.random()*75 < inst.getTomsIntensity())
               phrase.addNote(new Note(47, 0.25+shuffle, dynOffset));
           else
               phrase.addNote(new Note(-1, 0.25+shuffle));
           if (Math.random()*100 < inst.getTomsIntensity())
               phrase.addNote(new Note(47, 0.25-shuffle, dynOffset));
           else
               phrase.addNote(new Note(-1, 0.25-shuffle));
       }
       if (beatDivision == 2) {
           if (Math.random()*75 < inst.getTomsIntensity())
               phrase.addNote(new Note(45, 0.25+shuffle, dynOffset));
           else
               phrase.addNote(new Note(-1, 0.25+shuffle));
           if (Math.random()*100 < inst.getTomsIntensity())
               phrase.addNote(new Note(45, 0.25-shuffle, dynOffset));
           else
               phrase.addNote(new Note(-1, 0.25-shuffle));
       }
       if (beatDivision == 3) { 
           if (Math.random()*75 < inst.getTomsIntensity())
               phrase.addNote(new Note(43, 0.25+shuffle, dynOffset));
           else
               phrase.addNote(new Note(-1, 0.25+shuffle));
           if (Math.random()*100 < inst.getTomsIntensity())
               phrase.addNote(new Note(43, 0.25-shuffle, dynOffset));
           else
               phrase.addNote(new Note(-1, 0.25-shuffle));
       }
       part.addPhrase(phrase);
       
       // Cymbal pitch 53 can sound only on division 0, at 40 below volume. On other divisions an
       // empty phrase is still added.
       phrase = new Phrase(0.0);
       dynOffset = volume - 40;
       if (beatDivision == 0) {
          if (Math.random()*100 < inst.getCymbalsIntensity())
            phrase.addNote(new Note(53, 0.5, dynOffset));
       }
       part.addPhrase(phrase);
       
       return part;
    }

    // create a percussion part
   // beat = current beat in the measure (0 = first beat)
   // volume = base dynamic for the notes
    public Part getPercussionPart(int beat, int volume, SimplePercussionPanel inst) {
       // Percussion uses an eight-beat cycle, so divisions run from 0 to 7.
       beatDivision = beat % 8;
       double shuffle = globalShuffle * 0.0025;
       int dynOffset = volume - 20;
              
       Part part = new Part("percussion", 0, 9); // (title, starting_program, channel)

       // cowbell
       Phrase phrase = new Phrase(0.0); // need (starting_beat) if not starting at 0
       part.addPhrase(phrase); // this adds a Phrase to the Part
       // Cowbell sounds only on division 0, with a chance of intensity/20 that becomes certain at
       // 20 or above, or on divisions 2 and 6 with a chance of intensity/90. Other beats get no
       // note and no rest.
       if (beatDivision == 0 && Math.random()*20 < inst.getCowbellIntensity() ) 
             phrase.addNote(new Note(56, 0.25, dynOffset)); // (pitch, note_duration, dynamic)
       else if ((beatDivision % 4 == 2) && Math.random()*90 < inst.getCowbellIntensity() ) 
             phrase.addNote(new Note(56, 0.25, dynOffset-(int)(Math.random()*20))); // (pitch, note_duration, dynamic)

        // shaker...
       phrase = new Phrase(0.0);
       part.addPhrase(phrase);
       int dynAdj = volume - 20;
       // Shaker: the first sixteenth always sounds once intensity reaches 25, while the second
       // needs a draw below intensity out of 90.
       if (Math.random()*25 < inst.getShakerIntensity())
          phrase.addNote(new Note(69, 0.25+shuffle, dynAdj)); 
       else
          phrase.addNote(new Note(-1, 0.25+shuffle));
       if (Math.random()*90 < inst.getShakerIntensity())
           phrase.addNote(new Note(69, 0.25-shuffle, dynAdj-(int)(Math.random()*20))); 
       else
           phrase.addNote(new Note(-1, 0.25-shuffle));

       // claves
       phrase = new Phrase(0.0);
       part.addPhrase(phrase);
       dynOffset = volume;
       // The claves branches are tried in order: division 7 draws out of 20, then divisions 3 and
       // 7 draw out of 50, and then any division passes only when intensity exceeds 60 plus a
       // random 0–40.
       if (beatDivision == 7 && Math.random()*20 < inst.getClavesIntensity() ) 
             phrase.addNote(new Note(75, 0.5, dynOffset)); 
       else if ((beatDivision % 4 == 3) && Math.random()*50 < inst.getClavesIntensity() ) 
             phrase.addNote(new Note(75, 0.5, dynOffset-(int)(Math.random()*20))); 
       else if ((beatDivision % 2 == 0) && Math.random()*40 + 60 < inst.getClavesIntensity() ) 
             phrase.addNote(new Note(75, 0.5, dynOffset-(int)(Math.random()*20))); 
       else if ((beatDivision % 2 == 1) && Math.random()*40 + 60 < inst.getClavesIntensity() ) 
             phrase.addNote(new Note(75, 0.5, dynOffset-(int)(Math.random()*20))); 
       
       // clapping
       phrase = new Phrase(0.0);
       part.addPhrase(phrase);
        dynOffset = volume;
       // A clap intensity above 10 fixes a clap on division 2; otherwise the chance is intensity
       // percent. The second sixteenth needs an intensity above 50 to have any chance.
       if (beatDivision == 2 && inst.getClapIntensity() > 10) 
          phrase.addNote(new Note(39, 0.25+shuffle, dynOffset)); 
       else if ( (Math.random()*100) < inst.getClapIntensity()) 
          phrase.addNote(new Note(39, 0.25+shuffle, dynOffset-(int)(Math.random()*30))); 
       else 
          phrase.addNote(new Note(-1,0.25+shuffle));
       if ( (Math.random()*50+50) < inst.getClapIntensity()) 
          phrase.addNote(new Note(39, 0.25-shuffle, dynOffset-(int)(Math.random()*50))); 
       else 
          phrase.addNote(new Note(-1,0.25-shuffle));

       // tambourine
       phrase = new Phrase(0.0);
       part.addPhrase(phrase);
       dynOffset = volume - 20;
       // Tambourine always sounds once intensity reaches 25. Its first-slot rest carries a
       // dynamic, but it is still pitch -1.
       if ( (Math.random()*25) < inst.getTamborineIntensity())
          phrase.addNote(new Note(54, 0.25+shuffle, dynOffset)); 
       else 
          phrase.addNote(new Note(-1, 0.25+shuffle, dynOffset-(int)(Math.random()*10)));
       if (Math.random()*90 < inst.getTamborineIntensity())
          phrase.addNote(new Note(54, 0.25-shuffle, dynOffset-(int)(Math.random()*20)));
       else 
            phrase.addNote(new Note(-1, 0.25-shuffle));

       return part;
    }
    
     public Part getBassPart(int beat, int volume, SimpleBassPanel inst) {

       // A density of 0 returns a Part with no phrases.
       if (inst.getDensity() == 0)
          return new Part();
       beatDivision = beat % 4; 
       Phrase phrase = new Phrase(0.0);
       // pc keeps 36 on division 0, so the downbeat stays on 36. Other divisions draw a pitch from
       // 36 up to 36 plus range minus 1.
       int pc = 36;
       double shuffle = globalShuffle * 0.0025;
       // counts the accented first note as well as every added note
       int i = 0;
       while (i < 2) { // (max. 2 notes per beat)            
            
           if (beatDivision != 0) pc = (int)(Math.random()*inst.getRange()+36);           
           // The dynamic is volume minus a random amount up to half of the panel's dynamic
           // setting.
           Note note = new Note(pc, 0.25 + shuffle, volume - (int)(Math.random()*inst.getDynamic() / 2)); 
           if (beatDivision == 0 || beatDivision == 2) {
               // On divisions 0 and 2, the first pass has an 80% chance to become a half-beat
               // note. That note counts once here and once again when it is added, so the loop
               // ends after it.
               if (Math.random() < 0.8 && i == 0) {
                   note.setRhythmValue(0.5); 
                   note.setDuration(0.45);
                   if (beatDivision == 0 && volume > 0)
                       note.setDynamic(volume+inst.getAccent());
                   i++;
               }
               else
                   note.setDynamic(note.getDynamic() - 10);         
           }
           else 
               note.setDynamic(note.getDynamic() - 10);         
           if (note.getDuration() > note.getRhythmValue()+note.getOffset())
                note.setDuration(note.getRhythmValue()-note.getOffset());

           // Every note that is not half a beat long, including the first, takes the second-slot
           // length 0.25 minus shuffle.
           if (note.getRhythmValue() != 0.5) note.setRhythmValue(0.25 - shuffle);
           // Duration is the rhythm value times articulation percent times a factor between 0.5
           // and 1. For example, 0.5 × 0.8 × 0.7 gives 0.28.
           note.setDuration( note.getRhythmValue()*(inst.getArticulation()/100.0 * Math.max(Math.random(), 0.5) ));
		   note.setPan(0.5);
           if (note.getDuration() > note.getRhythmValue()+note.getOffset())
                note.setDuration(note.getRhythmValue()-note.getOffset()); // shorten note if necessary

           // Divisions 0 and 2 always try to add the note; others do so with a chance of
           // density/400, which is 25% at density 100. A note failing the isScale test is not
           // added and does not advance i, so the loop draws again.
           if ((beatDivision == 0 || beatDivision == 2) || Math.random() <= (inst.getDensity()/400.0)) {
               if (note.isScale(new int[] { 0,4,7 } )) {
                   phrase.addNote(note);
                   i++;
               }
           }
           else {
               // A note that loses the density draw is kept as a rest of the same length, so the
               // timing is preserved.
               note.setPitch(-1);
               phrase.addNote(note);
               i++;
           }

           // This lengthening happens after the note has already been passed to the phrase.
           if (note.getDuration() < 0.3) note.setDuration(note.getDuration()*1.2);
        }
        // add a rest if necessary
        if (phrase.getEndTime() < 0.5)
            phrase.addNote(new Note(-1, 0.5 - phrase.getEndTime()));
        
        // Bass uses program 35 on channel 1.
        Part part = new Part("bass", 35, 1);
        part.addPhrase(phrase);
        return part;
     }

       // generate the next guitar part to be played (returns a Part to play)
       // beat = current beat in the measure (0 = first beat)
   // volume = base dynamic for the notes
    public Part getGuitarPart(int beat, int volume, SimpleGuitarPanel inst) {
       
       // Guitar cycles over eight beats.
       beatDivision = beat % 8; 
       volume = volume - 40;
       // Each string starts strum × 0.004 after the previous one, so a strum of 25 spaces the
       // strings 0.1 beat apart.
       double strum = inst.getStrum() * 0.004;
       double shuffle = globalShuffle * 0.0025;
       double dyn = inst.getDynamic();
       // numStrings sizes the chord and indexes the six-entry strings table, so it must not exceed
       // 6.
       int numStrings = inst.getStrings();
       int[] strings = { 43, 48, 52, 55, 60, 64 }; // string pitches
       
       CPhrase cphrase = new CPhrase(0.0);
       Note[] notes = new Note[numStrings]; // an empty array of notes
       // A downstroke always plays on divisions 0 and 7 when density is above 0. Even divisions
       // add a chance of (density−10)/30, and any division a chance of (density−30)/30.
       if (   ( (beatDivision == 0 || beatDivision == 7) && inst.getDensity() > 0) ||
                (beatDivision % 2 == 0 && Math.random()*30 + 10 < inst.getDensity()) ||
                Math.random()*30 + 30 < inst.getDensity()     ) { 
                // One random offset softens the whole chord together, and each string then adds up
                // to 4 of its own.
                int offset = (int)(Math.random()*dyn);
            for (int i = 0; i < numStrings; i++) {
                notes[i] = new Note(strings[i], 0.25+shuffle, volume - offset + (int)(Math.random()*5));
                notes[i].setOffset(i*strum);
                double duration = (0.25 + shuffle)*inst.getArticulation()*0.01; 
                // The duration is cut so the note ends within its slot, or to 0 once the strum
                // offset passes it. For example, an offset of 0.3 against a rhythm value of 0.25
                // gives 0.
                if (duration + notes[i].getOffset() > notes[i].getRhythmValue())
                      duration = Math.max(notes[i].getRhythmValue() - notes[i].getOffset(), 0);
                notes[i].setDuration(duration);           
                }            
            }
        else {
            for (int i = 0; i < numStrings; i++)
                notes[i] = new Note(-1, 0.25+shuffle);
            }
       cphrase.addChord(notes);
       
       // An upstroke on the second sixteenth needs a density above 50. It runs the strings from
       // highest to lowest, and its durations are not clamped.
       if (Math.random()*50+50 < inst.getDensity()) {
            Note[] notes2 = new Note[numStrings]; // an empty array of notes
            int offset = (int)(Math.random()*dyn/2);
            for (int i = 0; i < numStrings; i++) { // play in reverse...
                notes2[i] = new Note(strings[strings.length-1-i], 0.25-shuffle, volume - offset + (int)(Math.random()*5));
                notes2[i].setOffset(i*strum);
                notes2[i].setDuration((0.25-shuffle)*inst.getArticulation()*0.01);           
                }
            cphrase.addChord(notes2);
        }
      
       Part part = new Part("Guitar", 27, 2); // (title, starting_program, channel) electric clean
       // The first selected button in this order picks the program; if none is selected, the
       // default program 27 stays.
       if(inst.acousticS.isSelected()) part.setInstrument(25);
       else if(inst.acousticN.isSelected()) part.setInstrument(24);
       else if(inst.clean.isSelected()) part.setInstrument(27);
       else if (inst.chorus.isSelected()) part.setInstrument(26);
       else if (inst.overdrive.isSelected()) part.setInstrument(29);
       else if (inst.distorted.isSelected()) part.setInstrument(30);
       else if (inst.muted.isSelected()) part.setInstrument(28);
       else if (inst.harmonics.isSelected()) part.setInstrument(31);
       else if (inst.fretNoise.isSelected()) part.setInstrument(120); 
       part.addCPhrase(cphrase);
       // A half-beat rest is appended after the chord phrase.
       part.addNote(new Note(-1, 0.5));
       return part;
    }

        // generate the next keys part to be played (returns a Part to play)
    Part getKeysPart(int beat, int volume, SimpleKeysPanel inst) {
        // Keys cycle over sixteen beats.
        beatDivision = beat % 16;
        volume = volume - 40;
        double shuffle = globalShuffle * 0.0025;
        double shuffle2 = globalShuffle * 0.0025;
        double articLH = inst.getArticulationL() * 0.01;
        double articRH = inst.getArticulationR() * 0.01;
        double dynR = inst.getDynamicR();
        double dynL = inst.getDynamicL();
        // The intervals are added to 60, giving 60 and 64 for the first chord and 67 and 72 for
        // the second.
        int[] rhChord = { 0,4 }; // around middle C    
        int[] rhChord2 = { 7,12 }; // around middle C    
        // This two-slot array is refilled and reused by each branch that plays a chord.
        Note[] chord = new Note[rhChord.length];
        
        CPhrase cphrase = new CPhrase(0.0);
        if ( (inst.getDensityR() > 0) && (beatDivision == 0) ) {
            int offset = (int)(Math.random()*dynR);
            for (int i = 0; i < rhChord.length; i++) {
                chord[i] = new Note(60+rhChord[i], 0.5, volume - offset);
                chord[i].setDuration(0.5*articRH);           
                }
            cphrase.addChord(chord);
            }
        else if( (inst.getDensityR() > 0) && (beatDivision == 3) ) {
                // On division 3, a rest scaled by right-hand articulation comes before the short
                // 67/72 chord, so lower articulation moves the chord earlier.
                cphrase.addChord(new int[] {-1}, (0.25 + shuffle2)*articRH );          
                int offset = (int)(Math.random()*dynR);
                for (int i = 0; i < rhChord2.length; i++) {
                    chord[i] = new Note(60+rhChord2[i], 0.25-shuffle2, volume - offset);
                    chord[i].setDuration((0.25-shuffle2)*articRH);           
                    }
                cphrase.addChord(chord);
            }
        else if ( (beatDivision == 9 || beatDivision == 10) && inst.getDensityR() > 30) {
                             int[] rh2Chord = { 0,4 }; // around middle C    
                             int offset = (int)(Math.random()*dynR);
                            for (int i = 0; i < rhChord.length; i++) {
                                chord[i] = new Note(60+rh2Chord[i], 0.5, volume - offset);
                                chord[i].setDuration(0.5*articRH);           
                                }
                            cphrase.addChord(chord);
                }
        else if ( (Math.random()*100+1) < inst.getDensityR() ) { // randomize RH
                             int[] rh2Chord = { 0,4 }; // around middle C    
                             int offset = (int)(Math.random()*dynR*2);
                            for (int i = 0; i < rhChord.length; i++) {
                                chord[i] = new Note(60+rh2Chord[i], 0.5, volume - offset);
                                chord[i].setDuration(0.5*articRH*Math.max((Math.random()),0.5));           
                                }
                            cphrase.addChord(chord);
                }
        else if ((Math.random()*100+1) < inst.getDensityL()) { // add the LH
                // The left hand plays a single note of 55, 52 or 48, and the second chord slot is
                // a rest.
                int[] voicing = new int[] {-5, -8, -12}; // left hand voicings
                for (int i = 0; i < rhChord.length; i++) { 
                    if(i == 0) {
                        chord[i] = new Note(60+voicing[(int)(Math.random()*voicing.length)], 0.25+shuffle, (int)(volume - Math.random()*dynL));
                        chord[i].setDuration((0.25 + shuffle)*articLH);
                    }
                    else {
                        int offset = (int)(Math.random()*dynL*3 + 5);
                        chord[i] = new Note(-1, 0.5, volume - offset*3);
                    }
                    
                    }
                cphrase.addChord(chord);
                }
        else
            cphrase.addChord(new Note[] { new Note(-1, 0.25) } );
        
       Part part = new Part("Keys", 0, 3); // (title, starting_program, channel)
       // The first selected keyboard button picks the program; otherwise program 0 stays.
       if(inst.electric.isSelected()) part.setInstrument(4);
       else if(inst.electric2.isSelected()) part.setInstrument(5);
       else if(inst.clavinet.isSelected()) part.setInstrument(7);
       else if(inst.organ.isSelected()) part.setInstrument(17);
       else if (inst.harpsichord.isSelected()) part.setInstrument(6);
       else if (inst.synthesizer.isSelected()) part.setInstrument(89);
       part.addCPhrase(cphrase);
       part.addNote(new Note(-1, 0.5));
       return part;
    }

}
