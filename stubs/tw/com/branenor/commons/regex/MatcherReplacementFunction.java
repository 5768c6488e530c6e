// Stand-in for the maker's own regex helper, which no registry serves.
package tw.com.branenor.commons.regex;

import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

/**
 * Replaces each match of {@link #pattern()} by {@link #toReplacement(String[])} of its groups,
 * groups[0] being the whole match.
 */
public abstract class MatcherReplacementFunction implements Function<String, String> {

  protected abstract Pattern pattern();

  protected abstract String toReplacement(String[] groups);

  @Override
  public String apply(String text) {
    return pattern().matcher(text).replaceAll(match -> Matcher.quoteReplacement(toReplacement(groups(match))));
  }

  private static String[] groups(MatchResult match) {
    return IntStream.rangeClosed(0, match.groupCount()).mapToObj(match::group).toArray(String[]::new);
  }

}
