/*
 * Counts its numeric arguments and returns the count as a double, so three values give 3.0.
 */
package tw.com.branenor.formula.fn.math;

import java.util.stream.DoubleStream;

import org.springframework.stereotype.Component;

import tw.com.branenor.formula.fn.base.MathFn;

@Component
public class CountFn extends MathFn {

  @Override
  public double applyAsDouble(double[] value) {
    // An empty list throws here instead of returning 0.0.
    if (value.length <= 0) {
      throw numberOfArgsNotMatchException("more than 0", (Object) value);
    }
    return DoubleStream.of(value).count();
  }

}
