/**
 * STAND-IN for the maker's registration key scheme, which can't be had here. It refuses every
 * key, so no player is ever registered and the licence limit (two unregistered players a jam)
 * stays in force.
 */
public class JKeyNoGen {

	public boolean checkKey(String key) {
		return false;
	}
}
