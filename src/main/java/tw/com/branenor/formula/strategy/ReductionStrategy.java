/*
 * Defines a binary double operation paired with the infix symbol used when showing a reduction
 * step, plus shared instances for the four arithmetic operators, a NaN operation and a six-decimal
 * half-up scaling.
 */
package tw.com.branenor.formula.strategy;

import java.math.RoundingMode;
import java.util.function.DoubleBinaryOperator;

import tw.com.branenor.formula.Scaling;

/**
 * 化簡策略
 *
 */
public interface ReductionStrategy extends DoubleBinaryOperator {
  
  /**
   * Shared stateless instances; as interface fields they are implicitly public, static and final.
   */
  public static ReductionStrategy ADD = new AdditionReduction();
  public static ReductionStrategy SUBTRACT = new SubtractionReduction();
  public static ReductionStrategy MULTIPLY = new MultiplicationReduction();
  public static ReductionStrategy DIVIDE = new DivisionReduction();
  public static ReductionStrategy NaN = new NaNReduction();
  
  /**
   * 
   * @param symbol 數學符號(+ - * / ...) 
   * @param operator 數字的計算邏輯
   */
  public static ReductionStrategy of(String symbol, DoubleBinaryOperator operator) {
    // Adapts any operator into a strategy, e.g. of("^", Math::pow) applied to 2 and 3 gives 8.0
    // with symbol "^".
    return new ReductionStrategy() {

      @Override
      public double applyAsDouble(double left, double right) {
        return operator.applyAsDouble(left, right); 
      }
      
      @Override
      public String getSymbol() {
        return symbol;
      }
      
    };
  }

  /**
   * 在化簡(reduction)過程中的中綴符號(infix)
   * @return 中綴符號
   */
  public String getSymbol();

  /**
   * 使用 {@link RoundingMode#HALF_UP} 四捨五入, 並設定到<b>小數點第 6 位</b>
   */
  public static Scaling ROUND_HALFUP_TO_SIX_DECIMAL = new Scaling(6, RoundingMode.HALF_UP);

}
