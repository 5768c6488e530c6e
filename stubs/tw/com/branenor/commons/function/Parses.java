// Stand-in for the maker's own parsing helpers, which no registry serves.
package tw.com.branenor.commons.function;

import java.time.DateTimeException;
import java.time.chrono.MinguoChronology;
import java.time.chrono.MinguoDate;
import java.time.format.DateTimeFormatter;

public class Parses {

  /**
   * The date the formatter reads from the text in the Minguo calendar, or null when it reads none.
   */
  public static MinguoDate tryMinguoDate(String text, DateTimeFormatter formatter) {
    try {
      return MinguoDate.from(formatter.withChronology(MinguoChronology.INSTANCE).parse(text));
    } catch (DateTimeException e) {
      return null;
    }
  }

}
