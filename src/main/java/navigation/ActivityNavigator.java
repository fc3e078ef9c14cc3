package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the project's screens, and the small steps that generated equals/hashCode/toString code
 * shares: a hash step adds a field's hash to the running value and multiplies by the factor.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /** Starts the activity class from context; outside an activity it opens in a new task. */
    public static void start(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, Class<?> activityClass) {
        start(context, activityClass);
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        start(context, activityClass);
    }

    public static int combineInt(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int hashInt(int value, int hash, int factor) {
        return combineInt(value, hash, factor);
    }

    public static int hashIntStep(int value, int hash, int factor) {
        return combineInt(value, hash, factor);
    }

    public static int combineHash(int value, int hash, int factor) {
        return combineInt(value, hash, factor);
    }

    public static int combineLong(int hash, long value, int factor) {
        return (hash + Long.hashCode(value)) * factor;
    }

    public static int hashFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int hashFloatStep(float value, int hash, int factor) {
        return hashFloat(value, hash, factor);
    }

    /** Appends value and suffix and returns the text. */
    public static String appendLast(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends first, label, second and the next label. */
    public static void appendIntPair(StringBuilder builder, int first, String label, int second, String nextLabel) {
        builder.append(first);
        builder.append(label);
        builder.append(second);
        builder.append(nextLabel);
    }

    public static void appendPair(StringBuilder builder, int first, String label, int second, String nextLabel) {
        appendIntPair(builder, first, label, second, nextLabel);
    }

    /** (from - value) * scale + offset. */
    public static float weightedSum(float from, float value, float scale, float offset) {
        return (from - value) * scale + offset;
    }
}
