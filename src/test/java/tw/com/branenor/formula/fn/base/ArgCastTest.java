/*
 * Checks ArgCast's conversions of loosely typed arguments and the argument forms of the date
 * functions built on it.
 */
package tw.com.branenor.formula.fn.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.junit.jupiter.api.Test;

import tw.com.branenor.formula.fn.date.DateDifFn;
import tw.com.branenor.formula.fn.date.MinguoToAdDateFn;

class ArgCastTest {

  @Test
  void conversions() {
    // Trimmed, case-insensitive "1", "y", "yes" and "true" count as true, while "2" and the other
    // values below are false.
    for (Object yes : new Object[] {true, "1", " y ", "Yes", "TRUE"}) {
      assertTrue(new ArgCast(yes).toBoolean(), String.valueOf(yes));
    }
    for (Object no : new Object[] {"0", "n", "NO", "2", "false"}) {
      assertFalse(new ArgCast(no).toBoolean(), String.valueOf(no));
    }
    assertEquals(new BigDecimal("0.1"), new ArgCast(0.1).toBigDecimal());
    assertEquals(3.0, new ArgCast(3).toDouble());
    assertEquals(ChronoUnit.DAYS, new ArgCast(" days ").toChronoUnit());
    assertThrows(ClassCastException.class, () -> new ArgCast("3").toDouble());
  }

  @Test
  void dateTimeFallbacks() {
    DateTimeFormatter date = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    // The text is trimmed first; a date-only pattern gives midnight, and a time-only pattern gives
    // today's date.
    assertEquals(LocalDateTime.of(2020, 1, 2, 0, 0), new ArgCast(" 2020/01/02 ").toLocalDateTime(date));
    assertEquals(LocalDate.now().atTime(8, 30),
        new ArgCast("08:30").toLocalDateTime(DateTimeFormatter.ofPattern("HH:mm")));
    assertThrows(DateTimeException.class, () -> new ArgCast("2020/13/02").toLocalDateTime(date));
    // A number given instead of text is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> new ArgCast(20200102).toLocalDateTime(date));
  }

  @Test
  void dateFnForms() {
    DateDifFn dateDif = new DateDifFn("yyyy/MM/dd");
    // With the pattern given to the constructor, a later start gives a negative count; in the
    // five-argument form each date has its own pattern, and 08:00 to 10:30 is 150 minutes.
    assertEquals(-1L, dateDif.apply(new Object[] {"2020/01/02", "2020/01/01", "DAYS"}));
    assertEquals(150L, dateDif.apply(new Object[] {"08:00", "HH:mm", "10:30", "HH:mm", "minutes"}));
    assertThrows(IllegalArgumentException.class, () -> dateDif.apply(new Object[] {"2020/01/01", "2020/01/02"}));

    MinguoToAdDateFn minguo = new MinguoToAdDateFn();
    // Minguo year 1 is 1912; a third argument, or a pattern that does not fit the text, is
    // rejected.
    assertEquals(LocalDate.of(1912, 1, 1), minguo.apply(new Object[] {"1/1/1"}));
    assertThrows(IllegalArgumentException.class, () -> minguo.apply(new Object[] {"109/02/29", "yyy/MM/dd", "x"}));
    assertThrows(IllegalArgumentException.class, () -> minguo.apply(new Object[] {"109/02/29", "yyyMMdd"}));
  }

}
