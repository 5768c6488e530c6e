package pelredex.eval;

/**
 * Reads the current value of a variable each time it is evaluated.
 */
public class VariableReference implements Expression {

  private final IVariable variable;

  public VariableReference(IVariable variable) {
    this.variable = variable;
  }

  public double evaluate() {
    return variable.getValue();
  }

  /**
   * The variable's name.
   */
  @Override
  public String toString() {
    return variable.getName();
  }
}
