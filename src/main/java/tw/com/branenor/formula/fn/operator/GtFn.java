/*
 * Returns true only when the first argument is numerically larger than the second, with both
 * converted to BigDecimal; equal values such as 5 and 5.00 give false.
 */
package tw.com.branenor.formula.fn.operator;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.BinaryFn;

@Component
public class GtFn extends BinaryFn<Boolean> {

  @Override
  protected Boolean applyBinary(Object arg1, Object arg2) {
    BigDecimal n1 = cast(arg1).toBigDecimal();
    BigDecimal n2 = cast(arg2).toBigDecimal();
    return n1.compareTo(n2) > 0;
  }

}
