import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

//A track whose name is picked from several options, like undead into its
//specific kind.
public class MultiOptionTrack extends Track {
	/**
	 * Shared between a track and its copies.
	 */
	List<Track> options;
	static Random random = new Random();
	boolean exclusive = true;
	String finalName;
	boolean nameFinalized;
	
	public MultiOptionTrack(String name) {
		super(name);
		options = new ArrayList<Track>();
		options.add(new Track(name));
		
	}
	public MultiOptionTrack(String name, String[] names){
		super(name);
		options = new ArrayList<Track>();
		for(String thisName : names){
			options.add(new Track(thisName));
		}
	}
	public MultiOptionTrack(String name, Track[] tracks){
		super(name);
		options = new ArrayList<Track>();
		for(Track track : tracks){
			options.add(track);
		}
	}
	/**
	 * Skips non-multiclassable tracks but keeps duplicates, so pool weighting carries into the
	 * options.
	 */
	public MultiOptionTrack(String name, Collection<Track> tracks){
		super(name);
		options = new ArrayList<Track>();
		for(Track track : tracks){
			if(track.isMulticlassable()){
				options.add(track);
			}
		}
		
	}
	/**
	 * Copies start unfinalized and without a tag, so each picks its own option.
	 */
	public MultiOptionTrack(MultiOptionTrack track) {
		super(track);
		options = track.options;
		exclusive = track.exclusive;
	}
	
	
	@Override
	public void setExclusive(boolean ex){
		exclusive = ex;
		
	}
	//note that this chooses which name it should go for as its getting asked
	//this is not a priority, but if I ever wanted to store all the actual possiblities
	//that would be a problem
	public String getName(){
		if(!nameFinalized){
			// Rerolls on every call before finalization, so an early getTitle can differ from the
			// final name. An empty options list makes nextInt throw.
			finalName = options.get(random.nextInt(options.size())).getName();
		}
		return finalName + tag;
	}
	
	@Override
	public boolean isMutuallyExclusive(){
		return exclusive;
	}
	@Override
	public void finalizeName(){
		//finalize
		nameFinalized = true;
		
	}
	@Override
	public void unfinalizeName(){
		//unfinalize
		nameFinalized = false;
	}

}
