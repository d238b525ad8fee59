/*
 * Assigns each line starting with "animationtable" that has at least three parameters the next
 * index from 0, and records it under its name, its name under the index, and an entry under the
 * first character of the third parameter. Lookups by character or by name give that index, or -1
 * when the key is unknown.
 */
package auxiliary;

import graphic.Utility;

import java.util.HashMap;

class AnimationTable {
	HashMap<Character, AnimationEntry> mapChar2Entry = new HashMap<Character, AnimationEntry>();
	HashMap<String, Integer> mapName2Index = new HashMap<String, Integer>();
	HashMap<Integer, String> mapIndex2Name = new HashMap<Integer, String>();
	public int size = 0;

	public AnimationTable(String[] lines) {
		int ind = Utility.find(lines, "animationtable");
		// The loop ends once the search gives a negative index.
		while (ind >= 0) {
			String[] pars = Utility.makePars(lines[ind]);
			if (pars.length >= 3) {
				mapName2Index.put(pars[1], size);
				mapIndex2Name.put(size, pars[1]);
				// The post-increment gives the first entry index 0 and leaves size as the entry
				// count. A repeated character replaces the earlier entry, so that character then
				// leads to the later index.
				add(size++, pars[2].charAt(0), pars[1]);
			}
			ind = Utility.find(lines, "animationtable", ind + 1);
		}
	}

	public void add(int n, char c, String name) {
		mapChar2Entry.put(c, new AnimationEntry(n, c, name));
	}

	public int get(char c) {
		if (mapChar2Entry.containsKey(c)) {
			// Lookup by character also prints the name of the state it switches to.
			Utility.println("Change to state " + mapChar2Entry.get(c).name);
			return mapChar2Entry.get(c).get();
		
		}
		return -1;
	}

	public int get(String s) {
		if (mapName2Index.containsKey(s))
			return mapName2Index.get(s);
		return -1;
	}
	// ************************************************************** 
	class AnimationEntry {
		private int index;
		char ch;
		String name;

		public AnimationEntry(int index, char ch, String name) {
			this.index = index;
			this.ch = ch;
			this.name = name;
		}

		public int get() {
			return index;
		}
	}
}
