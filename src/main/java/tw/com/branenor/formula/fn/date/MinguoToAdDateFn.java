/*
 * Converts a Minguo calendar date to an ISO LocalDate. A MinguoDate argument converts directly.
 * Anything else is turned into text and parsed, with the second argument as the pattern or else
 * the formatter chosen at construction.
 */
package tw.com.branenor.formula.fn.date;

import java.time.LocalDate;
import java.time.chrono.MinguoDate;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.springframework.stereotype.Component;

import tw.com.branenor.commons.function.Parses;
import tw.com.branenor.commons.time.CommonDateTimeFormatterBuilder;
import tw.com.branenor.formula.fn.base.Fn;

@Component
public class MinguoToAdDateFn extends Fn<LocalDate> {

  private final DateTimeFormatter defaultFormatter;

  /**
   * @param defaultFormatter DateTimeFormatter
   */
  public MinguoToAdDateFn(DateTimeFormatter defaultFormatter) {
    this.defaultFormatter = Objects.requireNonNull(defaultFormatter);
  }

  /**
   * Default constructor
   */
  public MinguoToAdDateFn() {
    // The default formatter is date-only, built with time turned off.
    this(new CommonDateTimeFormatterBuilder().withTime(false).build());
  }

  /**
   * @param defaultFormatterPattern DateTimeFormatter Pattern
   */
  public MinguoToAdDateFn(String defaultFormatterPattern) {
    this(DateTimeFormatter.ofPattern(Objects.requireNonNull(defaultFormatterPattern)));
  }

  @Override
  public LocalDate apply(Object[] args) {
    if (args.length < 1 || args.length > 2) {
      throw numberOfArgsNotMatchException("1 or 2", args);
    }
    // Checked before the pattern, so a given pattern is ignored for MinguoDate input.
    if (args[0] instanceof MinguoDate) {
      return LocalDate.from((MinguoDate) args[0]);
    }
    DateTimeFormatter formatter = args.length == 2 ? DateTimeFormatter.ofPattern(args[1].toString()) : defaultFormatter;
    String input = args[0].toString();
    MinguoDate mdate = Parses.tryMinguoDate(input, formatter);
    // A null return is treated as text that could not be parsed with the chosen formatter.
    if (mdate == null) {
      throw new IllegalArgumentException(String.format("Unsupported format of input date [%s]", input));
    }
    // The Minguo year plus 1911 gives the ISO year: Minguo 109-05-20 becomes 2020-05-20.
    return LocalDate.from(mdate);
  }
}
