/*
 * Builds random character builds in a Swing window. init first fills the track pools in a fixed
 * order, because later pools and Shaman's Path are derived from earlier ones, and then lays out
 * the text area and buttons. Each Generate press runs customizeCharacter. It copies a random
 * class's three tracks and tosses four coins to swap in racial, multiclass and guild-initiation
 * tracks or fill a fourth slot. finalize then picks distinct concrete names, and one numbered
 * build is appended to the text area. The pools are built once and only read afterwards, while
 * charCount keeps counting across presses.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Generator extends JFrame {
	List<Class> classes = new ArrayList<Class>();
	/**
	 * Pool for guild initiation: every race, extra and class track, with repeats acting as
	 * weights, plus Shaman's Path.
	 */
	List<Track> tracks = new ArrayList<Track>();
	/**
	 * Each track as it sits in a class; repeats here carry over as weights into the multiclass
	 * pool.
	 */
	List<Track> classTracks = new ArrayList<Track>();
	List<Track> racialTracks = new ArrayList<Track>();
	List<Track> extraTracks = new ArrayList<Track>();
	List<Track> multiclassTracks = new ArrayList<Track>();
	/**
	 * Full-buy-in pool: the multiclass pool followed by the racial tracks.
	 */
	List<Track> FBITracks = new ArrayList<Track>();
	/**
	 * Plain race names used only for the build header when no special race is rolled.
	 */
	List<Track> normalRaces = new ArrayList<Track>();
	static Random random = new Random();
	JCheckBox verbose = new JCheckBox("Verbose");
	boolean verboseChecked;
	JTextArea textArea = new JTextArea();
	/**
	 * Running build number printed at the start of each build; it is never reset.
	 */
	int charCount = 0;
	
	//tracks added more than once are more likely to be picked at random
	public void initializeClasses(){
		// Each class gets exactly three tracks, because customizeCharacter reads slots 0 to 2 with
		// no size check.
		Class barbarian = new Class("Barbarian");
		
		Track war = new MultiOptionTrack("Path of War", 
				new String[]{"Path of Rage","Path of Dervish"});
		
		Track destruction = new Track("Path of Destruction");
		
		Track ancestors = new Track("Path of Ancestors");
						
		barbarian.addTrack(war).addTrack(destruction).addTrack(ancestors);
		classes.add(barbarian);
		tracks.add(war);
		tracks.add(destruction);
		tracks.add(ancestors);
		classTracks.add(war);
		classTracks.add(destruction);
		classTracks.add(ancestors);

		Class monk = new Class("Monk");
		Track serpent = new Track("Discipline of the Serpent");
		Track crane = new Track("Discipline of the Crane");
		Track ddragon = new Track("Discipline of the Dragon");
		monk.addTrack(serpent).addTrack(crane).addTrack(ddragon);
		classes.add(monk);
		tracks.add(serpent);
		tracks.add(crane);
		tracks.add(ddragon);
		classTracks.add(serpent);
		classTracks.add(crane);
		classTracks.add(ddragon);
		
		Class paladin = new Class("Paladin");
		Track judgment = new Track("Judgement");
		// Not multiclassable, so it stays out of the multiclass pool and the placement loops in
		// customizeCharacter never overwrite its slot.
		judgment.setMulticlassable(false);
		//the same multi-option track fills two paladin slots; it is not exclusive
		//so both slots may hold it.
		Track paladinOptions = new MultiOptionTrack("Dedication/Oath",new String[]{
			"Protection","Heroica","Smiting","Virtue"});
		// With exclusive off, contains never reports it as present, so it can be rolled again
		// while already in a build.
		paladinOptions.setExclusive(false);
		paladin.addTrack(judgment)
		.addTrack(paladinOptions).addTrack(paladinOptions);
		classes.add(paladin);
		tracks.add(judgment);
		// Added four times to each pool, so among the Paladin entries it is drawn four times as
		// often as Judgement.
		tracks.add(paladinOptions);
		tracks.add(paladinOptions);
		tracks.add(paladinOptions);
		tracks.add(paladinOptions);
		classTracks.add(judgment);
		classTracks.add(paladinOptions);
		classTracks.add(paladinOptions);
		classTracks.add(paladinOptions);
		classTracks.add(paladinOptions);
		Class ranger = new Class("Ranger");
		Track soldier = new Track("Professional Soldier");
		Track DandB = new MultiOptionTrack("Daggers  and Bolts",new String[]{"A Reign of Arrows","Iron Magi"});
		Track tempering = new Track("Battle's Tempering");
		ranger.addTrack(soldier).addTrack(DandB).addTrack(tempering);
		classes.add(ranger);
		tracks.add(soldier);
		tracks.add(DandB);
		tracks.add(DandB);
		tracks.add(tempering);
		classTracks.add(soldier);
		classTracks.add(DandB);
		classTracks.add(DandB);
		classTracks.add(tempering);
		Class rogue = new Class("Rogue");
		Track er = new Track("Esoterica Radica");
		er.setMulticlassable(false);
		Track offensive = new MultiOptionTrack("Offensive", new String[]{
				"Assassin","Swashbuckler","Demo Man"});
		Track defensive = new MultiOptionTrack("Defensive", new String[]{
				"Acrobatic Adept","I Am Ten Ninjas","Fortune's Friend"});
		rogue.addTrack(er).addTrack(offensive).addTrack(defensive);
		classes.add(rogue);
		tracks.add(er);
		tracks.add(offensive);
		tracks.add(offensive);
		tracks.add(offensive);
		tracks.add(defensive);
		tracks.add(defensive);
		tracks.add(defensive);
		classTracks.add(er);
		classTracks.add(offensive);
		classTracks.add(offensive);
		classTracks.add(offensive);
		classTracks.add(defensive);
		classTracks.add(defensive);
		classTracks.add(defensive);
		Class sage = new Class("Sage");
		Track wrath = new MultiOptionTrack("Sage's Wrath", new String[]{
				"Just Blade","Arcane Lore"});
		Track will = new Track("Force of Will");
		Track secrets = new Track("Arcane Secrets");
		sage.addTrack(wrath).addTrack(will).addTrack(secrets);
		classes.add(sage);
		tracks.add(wrath);
		tracks.add(wrath);
		tracks.add(will);
		tracks.add(secrets);
		classTracks.add(wrath);
		classTracks.add(wrath);
		classTracks.add(will);
		classTracks.add(secrets);
		Class tactician = new Class("Tactician");
		Track insight = new Track("Tactical Insight");
		Track tricks = new Track("Bag of Tricks");
		Track tspells = new Track("Tactician Spellcasting");
		tactician.addTrack(insight).addTrack(tricks).addTrack(tspells);
		classes.add(tactician);
		tracks.add(insight);
		tracks.add(tricks);
		tracks.add(tspells);
		classTracks.add(insight);
		classTracks.add(tricks);
		classTracks.add(tspells);
		Class shaman = new Class("Shaman");
		Track incantation = new Track("Incantation");
		Track sspells = new Track("Shaman Spellcasting");
		// Added to the pool before Shaman's Path is built so the path can choose them too.
		tracks.add(incantation);
		tracks.add(sspells);
		//Shaman's Path chooses among every multiclassable track added so far
		Track path = new MultiOptionTrack("Shaman's Path",tracks);
		// The collection constructor took only the multiclassable entries of tracks at this
		// moment, with repeats, so the path's options include races and extras only because init
		// runs initializeRaces and initializeExtras first. Clearing the flag keeps the path out of
		// the multiclass pool and its slot fixed.
		path.setMulticlassable(false);
		// Added after construction, so the path is not one of its own options, but guild
		// initiation can still roll it.
		tracks.add(path);
		shaman.addTrack(incantation).addTrack(path).addTrack(sspells);
		classes.add(shaman);
		classTracks.add(incantation);
		classTracks.add(sspells);
		classTracks.add(path);
		
	}
	
	public void initializeRaces(){
		// Every racial track also goes in the guild-initiation pool. The racial pool has 17
		// entries: Undead fills 5 and Elemental Pony 4, giving odds of 5/17 and 4/17 when a
		// special race is rolled.
		Track newTrack = new Track("Dragon");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new Track("Demon");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new MultiOptionTrack("Undead", new String[]{
			"Ghoul", "Lich","Mummy","Vampire","Skeleton Champion"});
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new Track("Sentient Construct");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new Track("Utter Brute");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new Track("Unicorn");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new Track("Pegasus");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new Track("Celestial");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new Track("Wildborn");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		newTrack = new MultiOptionTrack("Elemental Pony", new String[]{
			"Fire Elemental","Water Elemental","Earth Elemental", "Air Elemental"});
		// The fixed title makes getTitle return Elemental Pony whatever option is drawn; finalize
		// relies on this to find the track, and the header shows it as the race.
		newTrack.setOverideTitle("Elemental Pony");
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		tracks.add(newTrack);
		racialTracks.add(newTrack);
		
	}
	
	public void initializeExtras(){
		// Extras join the multiclass and guild-initiation pools but belong to no class;
		// Elementalist is the only multi-option one.
		Track newTrack = new MultiOptionTrack("Elementalist", new String[]{
				"Fire Elementalist", "Cold Elementalist", "Electricity Elementalist", "Acid Elementalist"});
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		newTrack = new Track("Necromancer");
		tracks.add(newTrack);
		extraTracks.add(newTrack);	
		
		newTrack = new Track("Knight");
		tracks.add(newTrack);
		extraTracks.add(newTrack);	
		
		newTrack = new Track("Mechanist Savant");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		newTrack = new Track("True Mage");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		newTrack = new Track("Vigiliante");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		newTrack = new Track("Runesong scholar");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		// These plain names match Elemental Pony options; finalize names the pony last so its draw
		// avoids them.
		newTrack = new Track("Air Elemental");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		newTrack = new Track("Fire Elemental");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		newTrack = new Track("Earth Elemental");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		newTrack = new Track("Water Elemental");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
		
		newTrack = new Track("Chirurgic Poet");
		tracks.add(newTrack);
		extraTracks.add(newTrack);
	}

	public void init(){
		
		// Order matters: races and extras must exist before initializeClasses builds Shaman's
		// Path, the multiclass pool reads the class and extra lists, and the full-buy-in pool
		// copies the multiclass pool.
		initializeRaces();
		initializeExtras();
		initializeClasses();
		initializeMulticlassTracks();
		initializeFBITracks();
		initializeNormalRaces();
		
		BorderLayout layout = new BorderLayout();
		this.setLayout(layout);		
		
		JScrollPane scroll = new JScrollPane(textArea);
		// The scroll pane is fixed at 500 by 300 pixels, which pack uses when sizing the frame.
		Dimension d = new Dimension(500,300);
		scroll.setMinimumSize(d);
		scroll.setMaximumSize(d);
		scroll.setPreferredSize(d);
		add(scroll,BorderLayout.CENTER);
		
		//boring initialization details
		JPanel buttonPanel = new JPanel();
		// Two by two grid holding three components: the two buttons on the top row and the Verbose
		// box below.
		buttonPanel.setLayout(new GridLayout(2,2));
		
		JButton generateButton = new JButton("Generate");
		generateButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				customizeCharacter();
			}
			
		});
		
		JButton generateManyButton = new JButton("Generate Many");
		generateManyButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Appends 100 builds per click, each numbered on from the last.
				for(int i = 0; i < 100; i++){
					customizeCharacter();
				}
			}
			
		});
		
		buttonPanel.add(generateButton);
		buttonPanel.add(generateManyButton);
		add(buttonPanel,BorderLayout.SOUTH);
		buttonPanel.add(verbose);
		
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle("Tessaly's character build generator");
		pack();
		this.setVisible(true);
	}
	
	//plain races, used when no special racial track is rolled
	private void initializeNormalRaces() {
		Track race = new Track("Human");
		normalRaces.add(race);
		race = new Track("Dwarf");
		normalRaces.add(race);
		race = new Track("Elf");
		normalRaces.add(race);
		race = new Track("Gnome");
		normalRaces.add(race);
		race = new Track("Halfling");
		normalRaces.add(race);
		race = new Track("Orc");
		normalRaces.add(race);
		race = new Track("Earth Pony");
		normalRaces.add(race);
		race = new Track("Runed");
		normalRaces.add(race);
		race = new Track("Aetherblooded");
		normalRaces.add(race);
		race = new Track("Winterkissed");
		normalRaces.add(race);
		
	}
	
	/**
	 * Keeps the multiclassable class and extra tracks with their repeats, so the weights carry
	 * over; Judgement, Esoterica Radica and Shaman's Path are left out.
	 */
	public void initializeMulticlassTracks(){
		for(Track track : classTracks){
			if(track.isMulticlassable()){
				multiclassTracks.add(track);
			}
		}
		for(Track track : extraTracks){
			if(track.isMulticlassable()){
				multiclassTracks.add(track);
			}
		}
		
	}
	
	/**
	 * The racial originals keep their multiclassable flag, since customizeCharacter clears it only
	 * on copies, so every racial entry passes the check.
	 */
	public void initializeFBITracks(){
		
		for(Track track : multiclassTracks){
			FBITracks.add(track);
		}
		for(Track track: racialTracks){
			if(track.isMulticlassable()){
				FBITracks.add(track);
			}
		}
	}


	
	/**
	 * Slots 0 to 2 start as copies of the class tracks. Each coin that lands true replaces a
	 * multiclassable slot, in the order race, multiclass, guild initiation, while the fourth slot
	 * gets either the full buy in or Items. Working on copies lets marks and finalized names
	 * change without touching the shared pools.
	 */
	public void customizeCharacter(){
		charCount++;
		
		Class baseClass = classes.get(random.nextInt(classes.size()));
		// Shadows the tracks field, which is reached as this.tracks for guild initiation; slot 3
		// stays null until the fourth slot is filled.
		Track[] tracks = new Track[4];
		tracks[0] = Track.copy(baseClass.getTrack(0));
		tracks[1] = Track.copy(baseClass.getTrack(1));
		tracks[2] = Track.copy(baseClass.getTrack(2));
	
		// Four independent fair coins, so each of the 16 combinations, including a straight build,
		// has a 1 in 16 chance.
		boolean specialrace = random.nextBoolean();
		
		boolean multiclassed = random.nextBoolean();
		
		boolean gi = random.nextBoolean();
		
		boolean fbi = random.nextBoolean();
		
		//various track objects for adding to tracks list
		Track racialTrack = null;
		Track multiclassTrack = null;
		Track giTrack = null;
		Track fbiTrack = null;
		
		String log = "";
		
		if(specialrace){
			racialTrack = racialTracks.get(random.nextInt(racialTracks.size()));
			// Copied before its flag is cleared below, so the pooled original stays multiclassable
			// for later builds.
			racialTrack = Track.copy(racialTrack);

			//Racial tracks are noted as racial tracks so future tracks don't override them
			racialTrack.setMulticlassable(false);
			
			//if the verbose box has been checked, I want to know what tracks have alternate origins
			//this is denoted by addition of a tag like (mc) that remains with the track
			//so I can tell which tracks need to be considered as essentially free.
			if(getVerbose()){
				log += " Racial track " + racialTrack.getTitle();
				racialTrack.mark("(r)");
			}
			
			//a slot can't be replaced if its track isn't multiclassable
			boolean placed = false;
			while(!placed){
				// Tries slots 0 to 2 at random until one is multiclassable. The loop ends because
				// each class has at most one fixed slot, so after the racial track at least one
				// free slot remains for the later placements.
				int location = random.nextInt(3);
				
				if(tracks[location].isMulticlassable()){
					tracks[location] = racialTrack;
					placed = true;
				}
			}
		}
		if(multiclassed){
			//set multiclass track
			multiclassTrack = multiclassTracks.get(random.nextInt(multiclassTracks.size()));
			// Rerolls while an equal exclusive track is already in a slot; equality is by base
			// name, so a copy in the build matches its pool original.
			while(contains(tracks,multiclassTrack)){
				multiclassTrack = multiclassTracks.get(random.nextInt(multiclassTracks.size()));
			}
			// The multiclass copy keeps its flag set, so guild initiation may still replace it.
			multiclassTrack = Track.copy(multiclassTrack);
			
			//place multiclass track
			if (getVerbose()){
				log += " Multiclass into "+multiclassTrack.getTitle();
			}
			boolean placed = false;
			while(!placed){
				int location = random.nextInt(3);
				
				if(tracks[location].isMulticlassable()){
					tracks[location] = multiclassTrack;
					placed = true;
				}
			}
		}
		if(gi){
			// Draws from the whole pool, so guild initiation can bring in a racial track, an
			// extra, any class track or Shaman's Path.
			giTrack = this.tracks.get(random.nextInt(this.tracks.size()));
			//tracks that are already in the build are rerolled
			while(contains(tracks,giTrack)){
				giTrack = this.tracks.get(random.nextInt(this.tracks.size()));
			}
			giTrack = Track.copy(giTrack);
			if (getVerbose()){
				log += " Guild Initiation into "+giTrack.getTitle();
			}
			boolean placed = false;
			while(!placed){
				int location = random.nextInt(3);
				
				if(tracks[location].isMulticlassable()){
					tracks[location] = giTrack;
					placed = true;
				}
			}
		}
		if(fbi){
			fbiTrack = FBITracks.get(random.nextInt(FBITracks.size()));
			
			//gets a new track if this one is already in the build
			while(contains(tracks, fbiTrack)){
				fbiTrack = FBITracks.get(random.nextInt(FBITracks.size()));
			}
			fbiTrack = Track.copy(fbiTrack);
			if (getVerbose()){
				log += " full buy in for "+fbiTrack.getTitle();
			}
			// The full buy in goes straight into slot 3 without a placement loop; the contains
			// check above saw only slots 0 to 2.
			tracks[3] = fbiTrack;
		}
		//otherwise the fourth slot is the generic items track
		else{
			// A fresh Items track fills slot 3 so finalize meets no null; it is named but not
			// printed.
			tracks[3] = new Track("Items");
		}
		if(!specialrace){
			// A plain race is used only for the header; it is neither copied nor placed in a slot.
			racialTrack = normalRaces.get(random.nextInt(normalRaces.size()));
		}
		// Marks go on after every placement; getName appends the tag, so it shows in the slot
		// list, while getTitle strips it from the header.
		if(getVerbose()){
			if(multiclassed){
				multiclassTrack.mark("(mc)");
			}
			if(fbi){
				fbiTrack.mark("(fbi)");
			}
			if(gi){
				giTrack.mark("(gi)");
			}
							
		}
		// Runs before the header is built, so a multi-option racial track has already locked its
		// option and the header title matches its slot.
		String[] finalizedTracks = finalize(tracks);
		String build = charCount +": " + racialTrack.getTitle() + " " + baseClass.getName() + "\n";
		
		
		if(getVerbose()){
			if(log.equals("")){
				log = "straight";
			}
			build += log + "\n";
		}
		// Slots are joined with backslashes. For example, a straight Human Monk prints as 3: Human
		// Monk, then Discipline of the Serpent\Discipline of the Crane\Discipline of the Dragon.
		build += finalizedTracks[0];
		build += "\\" + finalizedTracks[1];
		build += "\\" + finalizedTracks[2];
		// Slot 3 is shown only for a full buy in, so Items never appears in the output.
		if(fbi){
			build += "\\" + finalizedTracks[3];
		}
		build += "\n";
		textArea.append(build);
	}



	/**
	 * Reads the checkbox state on each call.
	 */
	private boolean getVerbose() {
		return verbose.isSelected();
	}
	
	/**
	 * Returns one concrete name per slot, indexed like the input. Ordinary slots are named first,
	 * then Elemental Pony, then Shaman's Path, so the deferred tracks draw options that avoid
	 * names already taken. For example, with a Fire Elemental extra in slot 0, a pony in slot 1
	 * redraws until it lands on another element.
	 */
	private String[] finalize(Track[] trackArray){
		String[] names = new String[trackArray.length];
		int path = -1;
		int pony = -1;
		for(int i = 0; i < trackArray.length; i++){
			//Shaman's Path and Elemental Pony are named last, after the other slots are filled
			if(trackArray[i].name.equals("Shaman's Path")){
				path = i;
				continue;
			}
			// The pony is found by its override title, while Shaman's Path is found by its raw
			// name field, since the path has no override title and getTitle would return its drawn
			// option.
			if(trackArray[i].getTitle().equals("Elemental Pony")){
				pony = i;
				continue;
			}
			fillName(trackArray, i, names);
		}
		
		
		// A value of -1 means no such slot was found.
		if(pony >= 0){
			fillName(trackArray, pony, names);
		}
		
		if(path >= 0){
			fillName(trackArray, path, names);
		}
		return names;
		
	}

	//finds the right name for a track and adds it to the names array.
	//it keeps looping until it has a name that can be added to the list without collisions.
	public void fillName(Track[] trackArray, int i,String[] names) {

		// Each pass asks for a proposal, tag included, and rejects it if a filled slot already
		// holds the same string. A multi-option track draws a fresh option on every getName until
		// finalized, while a plain track proposes the same name each time, so the loop ends once a
		// free name comes up. For example, if one Paladin option slot took Smiting, the other
		// redraws until it gets Protection, Heroica or Virtue.
		boolean repeat = false;
		do{
			repeat = false;
			String proposal = trackArray[i].getName();
			for(int j = 0; j < names.length; j++){
				// Comparison is on the full string, so a name ending in a tag such as (mc) does
				// not clash with the same name untagged.
				if(names[j] != null && names[j].equals(proposal)){
					repeat = true;
					break;
				}
			}
			if(!repeat){
				// Locks the option before storing it, so later getName calls, such as the header's
				// getTitle, return this same name.
				trackArray[i].finalizeName();
				names[i] = proposal;
			}
		}while(repeat);
	}


	//true if an equal, mutually exclusive track is already in the array
	private boolean contains(Track[] trackArray, Track candidate) {
		
		// Slot 3 is null while the first three rolls are checked, so null entries are skipped.
		for(Track track : trackArray){
			//the fourth slot stays null until it is filled
			if(track != null){
				if(track.equals(candidate) && candidate.isMutuallyExclusive()){
					return true;
				}
			}
		}
		return false;
	}

	public static void main(String[] args){
		// init must run before any generation, since every pool starts empty.
		Generator generator = new Generator();
		generator.init();
	}
}
