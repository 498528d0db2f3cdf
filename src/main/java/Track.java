public class Track {
	String name;
	String title = "";
	boolean multiclassable = true;
	String tag = "";
	
	public Track(String name){
		this.name = name;
	}
	
	/**
	 * The tag is not copied, so a mark stays on the copy it was set on.
	 */
	public Track(Track track){
		this.name = track.name;
		this.multiclassable = track.multiclassable;
		this.title = track.title;
	}
	
	//copies a track, keeping multi-option tracks as multi-option tracks
	public static Track copy(Track track){
		if(track instanceof MultiOptionTrack) {
			return new MultiOptionTrack((MultiOptionTrack) track); 
		}
		else{
			return new Track(track);
		}
	}
	
	public String getName() {
		return name+tag;
	}

	public void setMulticlassable(boolean multi) {
		multiclassable = multi;
		
	}

	//no-op here so any track can be called with this.
	public void setExclusive(boolean isExlusive) {
		// do nothing. See MultiOptionTrack
		
	}

	public boolean isMulticlassable(){
		return multiclassable;
	}
	/**
	 * Plain tracks are always exclusive, so contains always rerolls one already in the build.
	 */
	public boolean isMutuallyExclusive(){
		return true;
	}

	//returns the override title if one is set, otherwise the name without its tag
	public String getTitle() {
		if(title.equals("")){
			String curName = getName();
			// Strips the tag by length: Dragon marked (r) has name Dragon(r) and title Dragon.
			return curName.substring(0,curName.length() - tag.length());
		}
		else{
			return title;
		}
	}
	
	public String toString(){
		return this.getName();
	}
	
	//tracks are equal when their base names match
	@Override
	public boolean equals(Object other){
		if(other instanceof Track){
			return this.name.equals(((Track) other).name);
		}
		return false;
	}

	public void setOverideTitle(String newTitle) {
		title = newTitle;
	}
	public void finalizeName() {
		//do nothing. this is only relevant for multioption tracks.
		
	}

	public void unfinalizeName(){
		//do nothing. this is only relevant for multioption tracks.
	}
	
	/**
	 * Replaces any earlier tag rather than appending.
	 */
	public void mark(String tag){
		this.tag = tag;
	}
}
