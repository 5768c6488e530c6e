/*
 * Converts one raw formula argument to the type an Fn needs, returning it as is when it already
 * has that type and otherwise parsing its trimmed string form. A failed date-time parse is retried
 * as date-only or time-only, chosen by the deepest cause's message.
 */
package tw.com.branenor.formula.fn.base;

import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

public class ArgCast {

	private final Object arg;

	public double toDouble() {
		if (arg instanceof Double)
			return (double) arg;
		// A null argument gives NullPointerException and any other non-Number a
		// ClassCastException.
		return ((Number) arg).doubleValue();
	}

	public boolean toBoolean() {
		if (arg instanceof Boolean)
			return (boolean) arg;
		// Numbers and strings are read alike: 1, Y and YES are true, 0, N and NO are false, and
		// anything else goes to Boolean.parseBoolean, so "maybe" gives false.
		String b = arg.toString().trim();
		if ("1".equals(b) || "Y".equalsIgnoreCase(b) || "YES".equalsIgnoreCase(b))
			return true;
		else if ("0".equals(b) || "N".equalsIgnoreCase(b) || "NO".equalsIgnoreCase(b))
			return false;
		return Boolean.parseBoolean(b);
	}

	public BigDecimal toBigDecimal() {
		if (arg instanceof BigDecimal)
			return (BigDecimal) arg;
		// Going through toString makes a Double 0.1 become exactly 0.1, not its binary expansion.
		return new BigDecimal(arg.toString().trim());
	}

	public LocalDateTime toLocalDateTime(DateTimeFormatter formatter) {
		if (arg instanceof LocalDateTime) {
			return (LocalDateTime) arg;
		} else if (arg instanceof String) {
			String datetime = ((String) arg).trim();
			/*
			 *		若是 LocalDateTime 則多個 fallbacks
			 *
			 *		當要轉換 LocalDateTime 卻遇到無法轉換成功的情境時, 這裡提供 fallbacks 來做 LocalTime/LocalDate 來嘗試
			 *		再將轉換成功的部分自行拆解至 LocalDateTime 裡面
			 */
			try {
				return LocalDateTime.parse(datetime, formatter);
			} catch (DateTimeException e) {
				String rootCauseMessage = this.getRootDateTimeExceptionMessage(e);
				// For example, with pattern HH:mm the text 10:30 lacks date fields, so it becomes
				// today at 10:30; a date-only pattern instead yields that date at midnight.
				if (rootCauseMessage.contains("Unable to obtain LocalTime")) {
					return LocalDate
							.parse(datetime, formatter) // 重新用 LocalDate 來做解析
							.atTime(LocalTime.MIDNIGHT); // 再把 LocalTime 補上 MIDNIGHT
				} else if (rootCauseMessage.contains("Unable to obtain LocalDate")) {
					return LocalTime
							.parse(datetime, formatter) // 重新用 LocalTime 來做解析
							.atDate(LocalDate.now()); // 再把 LocalDate 補上當天
				} else {
					throw e;
				}
			}
		} else {
			throw new IllegalArgumentException("Date arguments supported only String or LocalDateTime object, but was '" + arg + "'");
		}
	}

	/**
	 * Follows causes while each is a DateTimeException and returns the deepest message, which is
	 * the text the LocalTime and LocalDate checks match.
	 */
	private String getRootDateTimeExceptionMessage(DateTimeException e) {
		Throwable cause = Objects.requireNonNull(e);
		while (true) {
			if (cause == null || !(cause.getCause() instanceof DateTimeException)) {
				break;
			}
			Throwable parent = cause.getCause();
			if (parent == null) {
				break;
			}
			cause = parent;
		}
		return cause.getMessage();
	}

	public ChronoUnit toChronoUnit() {
		if (arg instanceof ChronoUnit)
			return (ChronoUnit) arg;
		// Upper-casing makes "days" match ChronoUnit.DAYS; an unknown name throws
		// IllegalArgumentException.
		return ChronoUnit.valueOf(arg.toString().trim().toUpperCase());
	}

	ArgCast(Object arg) {
		this.arg = arg;
	}

}
