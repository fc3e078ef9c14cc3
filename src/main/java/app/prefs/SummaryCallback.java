package app.prefs;

import androidx.preference.Preference;

/**
 * Gives a preference its summary.
 */
public interface SummaryCallback extends Preference.SummaryProvider<Preference> {
}
