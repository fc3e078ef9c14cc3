package app.prefs;

/**
 * The preference library's strings that the program shows.
 */
public final class PreferenceStrings {
    public static final int not_set = androidx.preference.R.string.not_set;

    private PreferenceStrings() {
    }
}
