/*
 * Returns true when two arguments are numerically equal, converting each to BigDecimal and
 * comparing with compareTo, so 2.0 equals 2.00.
 */
package tw.com.branenor.formula.fn.operator;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.BinaryFn;

@Component
public class EqFn extends BinaryFn<Boolean> {

  @Override
  protected Boolean applyBinary(Object arg1, Object arg2) {
    BigDecimal n1 = cast(arg1).toBigDecimal();
    BigDecimal n2 = cast(arg2).toBigDecimal();
    return n1.compareTo(n2) == 0;
  }

}
