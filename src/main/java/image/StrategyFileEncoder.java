/*
 * A file encoder that also picks an encode strategy from the options.
 */
package image;

public interface StrategyFileEncoder extends FileEncoder {
    int getEncodeStrategy(Options options);
}
