// Stand-in for the app's wrapper of the ad network, which can't be had here: it shows no ad and
// only counts what was asked, so the rules in Main can be checked.
package admob;

public class AdmobManager {
	public static int interstitials, clears;

	public static void showInterstecial1() {
		interstitials++;
	}

	public static void clear() {
		clears++;
	}
}
