package ralrarex.android.plugin;

/** Settings of the plug-in. */
public class Config {
	/** The game's licensing public key; no real key is held here. */
	public static final String LICENSE_KEY = "";

	/** The SafetyNet server; the host may point it elsewhere. */
	public static String SAFETYNET_SERVER_URL = "http://localhost:8080/";
}
