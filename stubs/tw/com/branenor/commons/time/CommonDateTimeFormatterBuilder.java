// Stand-in for the maker's own formatter builder, which no registry serves.
package tw.com.branenor.commons.time;

import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

/**
 * Builds a formatter for the common date forms, such as 109/02/29 and 109-02-29, optionally
 * followed by a time such as 13:45 or 13:45:30.
 */
public class CommonDateTimeFormatterBuilder {

  private boolean withTime;

  public CommonDateTimeFormatterBuilder withTime(boolean withTime) {
    this.withTime = withTime;
    return this;
  }

  public DateTimeFormatter build() {
    DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder().appendPattern("[y/M/d][y-M-d]");
    if (withTime) {
      builder.appendPattern("[ H:m[:s]]");
    }
    return builder.toFormatter();
  }

}
