// Stand-in for the maker's own string helpers, which no registry serves; the work is handed on to
// commons-lang3 and slf4j.
package tw.com.branenor.util;

import org.slf4j.helpers.MessageFormatter;

public class StringUtils {

  public static String[] split(String text, String separatorChars) {
    return org.apache.commons.lang3.StringUtils.split(text, separatorChars);
  }

  public static int countMatches(CharSequence text, CharSequence sub) {
    return org.apache.commons.lang3.StringUtils.countMatches(text, sub);
  }

  /**
   * Fills each {} of the pattern with the next argument.
   */
  public static String format(String pattern, Object... args) {
    return MessageFormatter.arrayFormat(pattern, args).getMessage();
  }

}
