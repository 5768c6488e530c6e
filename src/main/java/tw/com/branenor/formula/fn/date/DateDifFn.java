/*
 * Measures the time between two date-time texts in a chosen unit and returns it as a long. With
 * three arguments, both dates are parsed with the formatter fixed at construction. With five
 * arguments, each date gets its own pattern. The result counts whole units and is negative when
 * the end comes before the start.
 */
package tw.com.branenor.formula.fn.date;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.Fn;

@Component
public class DateDifFn extends Fn<Long> {

  /**
   * Used only by the three-argument form.
   */
  private final DateTimeFormatter defaultFormatter;

  /**
   * @param defaultFormatter DateTimeFormatter
   */
  public DateDifFn(DateTimeFormatter defaultFormatter) {
    this.defaultFormatter = Objects.requireNonNull(defaultFormatter);
  }

  /**
   * Default constructor
   */
  public DateDifFn() {
    // Expects ISO text such as 2020-01-01T10:15:30 in the three-argument form.
    this(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
  }

  /**
   * @param defaultFormatterPattern DateTimeFormatter Pattern
   */
  public DateDifFn(String defaultFormatterPattern) {
    this(DateTimeFormatter.ofPattern(Objects.requireNonNull(defaultFormatterPattern)));
  }

  @Override
  public Long apply(Object[] args) {
    if (args.length == 3) {
      LocalDateTime startDate = cast(args[0]).toLocalDateTime(defaultFormatter);
      LocalDateTime endDate = cast(args[1]).toLocalDateTime(defaultFormatter);
      ChronoUnit unit = cast(args[2]).toChronoUnit();
      // until counts whole units only: from 2020-01-01T00:00 to 2020-01-03T12:00 in DAYS gives 2.
      return startDate.until(endDate, unit);
    }

    if (args.length == 5) {
      // Patterns come from toString of the pattern arguments and are compiled on every call.
      LocalDateTime startDate = cast(args[0]).toLocalDateTime(DateTimeFormatter.ofPattern(args[1].toString()));
      LocalDateTime endDate = cast(args[2]).toLocalDateTime(DateTimeFormatter.ofPattern(args[3].toString()));
      ChronoUnit unit = cast(args[4]).toChronoUnit();
      return startDate.until(endDate, unit);
    }

    throw numberOfArgsNotMatchException("3 or 5", args);
  }
}
