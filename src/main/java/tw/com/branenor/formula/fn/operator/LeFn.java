/*
 * Returns true when the first argument is numerically at most the second, comparing both as
 * BigDecimal so 2.50 <= 2.5 holds.
 */
package tw.com.branenor.formula.fn.operator;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.BinaryFn;

@Component
public class LeFn extends BinaryFn<Boolean> {

  @Override
  protected Boolean applyBinary(Object arg1, Object arg2) {
    BigDecimal n1 = cast(arg1).toBigDecimal();
    BigDecimal n2 = cast(arg2).toBigDecimal();
    return n1.compareTo(n2) <= 0;
  }

}
