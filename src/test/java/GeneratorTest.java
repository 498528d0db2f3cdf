/*
 * Tests the Swing generator by building it the way main does, clicking its buttons and parsing the
 * text area. Each build shows a numbered header naming a class, then one line of tracks separated
 * by backslashes. With verbose ticked, a log line sits between the two. setUp gives every test a
 * fresh, initialized generator, so line counts start from an empty area.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.Test;

//drives the generator as main does and reads what its text area shows
public class GeneratorTest {
	/**
	 * group 1 captures the running build number, e.g. "1" in "1: ... Monk".
	 */
	static final Pattern HEADER = Pattern.compile(
			"(\\d+): .+ (Barbarian|Monk|Paladin|Ranger|Rogue|Sage|Tactician|Shaman)");
	/**
	 * matches "straight" or the four optional clauses in this order; it also matches an empty
	 * line, which is why the verbose test checks emptiness separately.
	 */
	static final Pattern LOG = Pattern.compile(
			"straight|( Racial track .+)?( Multiclass into .+)?( Guild Initiation into .+)?( full buy in for .+)?");
	Generator generator;

	@Before
	public void setUp() {
		generator = new Generator();
		generator.init();
	}

	//finds one of the window's buttons by its label
	JButton button(Container container, String label) {
		// depth-first search into nested containers; the first match wins and null means no such
		// button.
		for(Component component : container.getComponents()){
			if(component instanceof JButton && ((JButton) component).getText().equals(label)){
				return (JButton) component;
			}
			if(component instanceof Container){
				JButton found = button((Container) component, label);
				if(found != null){
					return found;
				}
			}
		}
		return null;
	}

	String[] lines() {
		// split drops trailing empty strings, so a final newline adds no line.
		return generator.textArea.getText().split("\n");
	}

	@Test
	public void generateAppendsOneBuild() {
		button(generator, "Generate").doClick();
		String[] lines = lines();
		assertEquals(2, lines.length);
		Matcher header = HEADER.matcher(lines[0]);
		assertTrue(lines[0], header.matches());
		assertEquals("1", header.group(1));
		// the regex is one literal backslash, so "A\B\C" gives 3 tracks.
		int count = lines[1].split("\\\\").length;
		assertTrue(lines[1], count == 3 || count == 4);
	}

	@Test
	public void generateManyAppendsAHundredBuilds() {
		button(generator, "Generate Many").doClick();
		String[] lines = lines();
		// 100 builds at 2 lines each.
		assertEquals(200, lines.length);
		for(int i = 0; i < 100; i++){
			assertTrue(lines[2 * i], lines[2 * i].startsWith((i + 1) + ": "));
		}
	}

	//over many builds: a track that isn't multiclassable keeps its slot, and no build names a track twice
	@Test
	public void everyBuildKeepsItsRules() {
		JButton many = button(generator, "Generate Many");
		// 40 clicks give 4000 builds, checked pairwise below.
		for(int i = 0; i < 40; i++){
			many.doClick();
		}
		String[] lines = lines();
		for(int i = 0; i < lines.length; i += 2){
			String[] names = lines[i + 1].split("\\\\");
			if(lines[i].endsWith(" Paladin")){
				assertEquals(lines[i + 1], "Judgement", names[0]);
			}
			if(lines[i].endsWith(" Rogue")){
				assertEquals(lines[i + 1], "Esoterica Radica", names[0]);
			}
			// the set shrinks below the array length only if some name repeats.
			assertEquals(lines[i] + " " + lines[i + 1], names.length, new HashSet<String>(Arrays.asList(names)).size());
		}
	}

	//ticked, each build shows how it came about; a full buy in is the tagged fourth track
	@Test
	public void verboseShowsTheLog() {
		// ticked before generating, so each build takes three lines.
		generator.verbose.doClick();
		button(generator, "Generate Many").doClick();
		String[] lines = lines();
		assertEquals(300, lines.length);
		for(int i = 0; i < lines.length; i += 3){
			assertTrue(lines[i], HEADER.matcher(lines[i]).matches());
			assertFalse(lines[i + 1].isEmpty());
			assertTrue(lines[i + 1], LOG.matcher(lines[i + 1]).matches());
			String[] names = lines[i + 2].split("\\\\");
			// both sides must agree: the log names a full buy in exactly when there are four
			// tracks and the last is tagged.
			assertEquals(lines[i + 1].contains(" full buy in for "), names.length == 4 && names[3].endsWith("(fbi)"));
			assertEquals(lines[i + 1].contains(" Guild Initiation into "), lines[i + 2].contains("(gi)"));
		}
	}
}
