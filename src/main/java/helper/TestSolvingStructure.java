/*
 * Groups TBL_OTAZKA_ODPOVED rows under the TBL_OTAZKA each one points to, in the order each
 * TBL_OTAZKA is first met among the answers. The result is exposed as a read-only map.
 */
package helper;

import connector.TBL_OTAZKA;
import connector.TBL_OTAZKA_ODPOVED;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vsetky otazky a z nich k kazdej prisluchajuce odpovede
 */
class TestSolvingStructure {
	Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> map;

	public TestSolvingStructure(List<TBL_OTAZKA> otazky,
			List<TBL_OTAZKA_ODPOVED> odpovede) {
		Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> map = new LinkedHashMap<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>>(
				10);

		for (int i = 0; i < odpovede.size(); i++) {
			TBL_OTAZKA ot = (TBL_OTAZKA) DBHelper._getTBLWithID(otazky, odpovede.get(i)
					.getOtazka());
			// An answer whose TBL_OTAZKA is not found in otazky is dropped, and a TBL_OTAZKA with
			// no answers never becomes a key.
			if (ot != null) {
				List<TBL_OTAZKA_ODPOVED> list;

				if (map.containsKey(ot)) {
					list = map.get(ot);
				} else {
					list = new ArrayList<TBL_OTAZKA_ODPOVED>(5);
					map.put(ot, list);
				}
				list.add(odpovede.get(i));
			}
		}

		this.map = map;
	}

	public Map<TBL_OTAZKA, List<TBL_OTAZKA_ODPOVED>> getMap() {
		// Only the map is read-only; the answer lists inside it can still be changed by callers.
		return Collections.unmodifiableMap(map);
	}

}
