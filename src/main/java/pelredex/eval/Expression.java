package pelredex.eval;

/**
 * A parsed expression, evaluated each time evaluate is called.
 */
public interface Expression {

  double evaluate();
}
