/*
 * Rewrites each #{...} in text to el(...); the match stops at inner braces, so text such as
 * #{a{b}} is not rewritten at all.
 */
package tw.com.branenor.formula;

import java.util.regex.Pattern;

import tw.com.branenor.commons.regex.MatcherReplacementFunction;

/**
 * 將 #{...} 轉換為 el(...)
 */
public class EscapeHashtag extends MatcherReplacementFunction {

	private static Pattern pattern = Pattern.compile("\\#\\{([^\\{\\}]+)\\}", Pattern.CASE_INSENSITIVE);
	
	@Override
	protected Pattern pattern() {
		return pattern;
	}

	@Override
	protected String toReplacement(String[] groups) {
		return "el(" + groups[1] + ")";
	}

}
