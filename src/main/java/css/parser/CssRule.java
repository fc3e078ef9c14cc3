package css.parser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A set of selectors and their associated declaration block.
 */
public final class CssRule {
	public ArrayList<CssDeclaration> declarations;
	public ArrayList<CssSelector> selectors;

	/**
	 * 
	 * @return True if any selector starts with "@font-face"
	 */
	public final boolean hasFontFace(){
		// Selectors must be non-null. An empty list gives false, entries with null text are
		// skipped, and the prefix match is case-sensitive.
		if (!this.selectors.isEmpty()){
			for (CssSelector current : this.selectors){
				if (current.text != null && current.text.startsWith("@font-face")){
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final String toString(){
		StringBuilder toReturn = new StringBuilder();

		// For selectors "a" and "b", the output is "a, b {\n", then one tab-indented line ending
		// in ";" per declaration, then "}\n".
		toReturn.append(new StringBuilder().append(returnReadableSelectors()).append(" {\n").toString());

		for (CssDeclaration each : this.declarations)
			toReturn.append("\t" + each + ";\n");
		toReturn.append("}\n");

		return toReturn.toString();
	}

	/**
	 * Returns the selectors as a comma separated list.
	 */
	private String returnReadableSelectors(){
		StringBuilder toReturn = new StringBuilder();

		final Iterator<CssSelector> iter = this.selectors.iterator();
		while (iter.hasNext()){
			toReturn.append(iter.next().text);
			// The separator goes only between items, so there is never a trailing comma.
			if (iter.hasNext())
				toReturn.append(", ");
		}

		return toReturn.toString();
	}
}
