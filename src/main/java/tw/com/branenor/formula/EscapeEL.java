package tw.com.branenor.formula;

import java.util.regex.Pattern;
import java.util.stream.IntStream;

import tw.com.branenor.commons.regex.MatcherReplacementFunction;

/**
 * 將 el(...) 內的特殊字元以 _n_ 的形式取代, 並可透過 reverse 還原
 */
public class EscapeEL extends MatcherReplacementFunction {

  final static String[][] escapes = {
      {"\\s", " "},
      {"\\.", "."},
      {"\\'", "'"},
      {"\\@", "@"},
      {"\\(", "("},
      {"\\)", ")"},
      {"\\!", "!"},
      {"\\?", "?"},
      {"\\:", ":"},
      {"\\;", ";"},
      {"\\[", "["},
      {"\\]", "]"},
  };

  /**
   * Matches el(...) only when the body contains no parentheses.
   */
  private static final Pattern pattern = Pattern.compile("el\\(([^\\(\\)]+)\\)", Pattern.CASE_INSENSITIVE);

  /**
   * An escape in the text: __ for an underscore, _n_ for the character at index n.
   */
  private static final Pattern escape = Pattern.compile("_(\\d*)_");

  @Override
  protected Pattern pattern() {
    return pattern;
  }

  /**
   * Each special character becomes _n_, where n is its index in escapes. For example, el(a.b c)
   * becomes el(ela_1_b_0_c).
   */
  @Override
  protected String toReplacement(String[] groups) {
    // el(group[1])
    // escape underscore as __ first, so that reverse reads every _n_ as an escape, then whitespace
    String escaped = groups[1].replace("_", "__").replaceAll(escapes[0][0], wrap("0"));
    escaped = IntStream.range(0, escapes.length).mapToObj(String::valueOf).reduce(escaped, (l, r) -> {
      final int i = Integer.parseInt(r);
      return l.replaceAll(escapes[i][0], wrap(r));
    });
    // reverse strips this extra "el" prefix with ^el.
    return "el(el" + escaped + ")"; // escape any special symbol
  }

  /**
   * Turns each _n_ back into its character and drops the leading "el", e.g. "ela_1_b_0_c" becomes
   * "a.b c".
   */
  public String reverse(String escaped) {
    // el[escaped]
    // read in one pass from the left: __ is an underscore, _n_ the character at index n
    String reversed = escape.matcher(escaped)
        .replaceAll(m -> m.group(1).isEmpty() ? "_" : escapes[Integer.parseInt(m.group(1))][1]);
    return reversed.replaceFirst("^el", ""); // remove the reserved el prefix
  }

  private String wrap(String value) {
    return "_" + value + "_";
  }

}
