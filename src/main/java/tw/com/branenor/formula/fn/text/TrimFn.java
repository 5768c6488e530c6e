/*
 * Trims the string form of an optional single argument, returning a configured default when the
 * argument is absent or trims to empty.
 */
package tw.com.branenor.formula.fn.text;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.Fn;

@Component
public class TrimFn extends Fn<String> {
  
  private final String defaultIfEmpty;

  public TrimFn(String defaultIfEmpty) {
    this.defaultIfEmpty = defaultIfEmpty;
  }

  public TrimFn() {
    this("");
  }
  
  @Override
  public String apply(Object[] args) {
    if (args.length > 1) throw numberOfArgsNotMatchException(1, args);
    if (args.length > 0) {
      Object arg = args[0];
      if (arg == null) throw argMustNotBeNullException("1st", args);
      String trimmed = arg.toString().trim();
      if (!trimmed.isEmpty()) return trimmed;
    }
    // Reached with no argument or a blank one such as "  "; the no-arg constructor makes this the
    // empty string.
    return defaultIfEmpty;
  }

}
