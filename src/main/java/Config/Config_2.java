/*
 * Holds the two shared settings the app reads at runtime; both are mutable statics, so tests can
 * repoint them.
 */
package Config;

public class Config_2 {
	/** Folder under external storage where saved pictures go. */
	public static String FolderName = "FotografIndir";
	/** Copied links that start with this are Instagram posts; -Dinstagram.url points it elsewhere. */
	public static String InstagramUrl = System.getProperty("instagram.url", "https://www.instagram.com/p/");
}
