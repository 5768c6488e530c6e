package tw.com.branenor.formula;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;
import java.util.function.DoubleUnaryOperator;

/**
 * Scales the result of {@link Expression#evaluate()} in order to get more precise answer. Ignore
 * scaling on {@link Double#isNaN(double)} or {@link Double#isInfinite(double)}.
 */
public class Scaling implements DoubleUnaryOperator {
  private final int scale;
  private final RoundingMode roundingMode;

  /**
   * @param scale        The scale of the largest value. Note that there are two different
   *                     meanings of the word "scale". Integers have a scale of zero while values
   *                     with decimals have a higher value. Exact same value will have different
   *                     scale, such as 1.0 has a scale equals to one, as well as 1.00 has a scale
   *                     equals to two.
   * @param roundingMode The mode for rounding
   * @see BigDecimal#setScale(int, RoundingMode)
   */
  public Scaling(int scale, RoundingMode roundingMode) {
    // Any int is accepted; a negative scale rounds to the left of the decimal point.
    this.scale = scale;
    this.roundingMode = Objects.requireNonNull(roundingMode);
  }

  /**
   * Uses {@link RoundingMode#HALF_UP} as default
   * 
   * @see #Scaling(int, RoundingMode)
   */
  public Scaling(int scale) {
    this(scale, RoundingMode.HALF_UP);
  }

  public int getScale() {
    return scale;
  }

  public RoundingMode getRoundingMode() {
    return roundingMode;
  }

  /**
   * Scales the input double down to preconfigured {@link #scale} according to the
   * {@link #roundingMode}
   */
  @Override
  public double applyAsDouble(double d) {
    // NaN and infinities pass through because BigDecimal.valueOf rejects them. valueOf works from
    // the decimal string of d, so 2.345 with scale 2 and HALF_UP gives 2.35, and 1234.0 with scale
    // -1 gives 1230.0.
    return (Double.isNaN(d) || Double.isInfinite(d)) ? d : BigDecimal.valueOf(d)
        .setScale(scale, roundingMode)
        .doubleValue();
  }
}
