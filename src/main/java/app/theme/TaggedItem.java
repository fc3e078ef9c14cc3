/*
 * Contract for items that expose a string tag and an int item type.
 */
package app.theme;

public interface TaggedItem {
    String getTag();
    int getItemType();
}
