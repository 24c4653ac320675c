// Stand-in for the ad network's first-use call, which can't be had here: it does nothing.
package admob;

public class UserDataAdapter {
	public static void StartFirstUse() {
	}
}
