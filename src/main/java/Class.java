/*
 * Holds a named class and its ordered starting tracks; addTrack returns this so calls chain, and
 * getTrack reads them by position.
 */
import java.util.ArrayList;
import java.util.List;

public class Class {
	List<Track> classTracks = new ArrayList<Track>();
	String name;
	public Class(String newName){
		name = newName;
		
	}

	public String getName() {
		return name;
	}
	
	public Class addTrack(Track newTrack){
		classTracks.add(newTrack);
		return this;
	}

	public Track getTrack(int index) {
		return classTracks.get(index);
	}
	
	

	public String toString(){
		return this.getName();
	}

}
