// Stand-in for the ad network's first-use call, which can't be had here: it only counts the calls.
package admob;

public class UserDataAdapter {
	public static int firstUses;

	public static void StartFirstUse() {
		firstUses++;
	}
}
