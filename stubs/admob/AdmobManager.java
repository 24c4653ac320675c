// Stand-in for the app's wrapper of the ad network, which can't be had here: it shows no ad and
// only counts the interstitials asked for, so the rules in Main can be checked.
package admob;

public class AdmobManager {
	public static int interstitials;

	public static void showInterstecial1() {
		interstitials++;
	}

	public static void clear() {
	}
}
