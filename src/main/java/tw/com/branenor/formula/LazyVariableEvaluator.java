/*
 * Resolves a LazyVariable's value in a fixed order: a value already stored on the variable, then a
 * same-named variable cached in its session, then the variable's own getAsDouble supplier. The
 * result is written back to the variable, which is marked evaluated for the current stack before
 * any peek callback sees it.
 */
package tw.com.branenor.formula;

import java.util.Optional;

import org.apache.commons.lang3.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LazyVariableEvaluator {
  private static final Logger log = LoggerFactory.getLogger(LazyVariableEvaluator.class);

  public LazyVariable eval(LazyVariable var) {
    var.value = retrieveValue(var);
    var.evaluatedInCurrentStack = true;
    Optional.ofNullable(var.peek)
        .ifPresent(action -> action.accept(var));
    return var;
  }

  private double retrieveValue(LazyVariable var) {
    // check if the variable has been evaluated or not
    if (var.value != null) {
      // Once value is set, later calls return it without consulting the session or the supplier.
      return retrieveEvaluatedValue(var);
    }
    // check if the variable exists in the session
    if (var.session != null && var.session.variables.containsKey(var.name)) {
      return retrieveFromSession(var);
    }
    return retrieveFromSupplier(var);
  }

  private double retrieveFromSession(LazyVariable var) {
    LazyVariable cachedVar = var.session.variables.get(var.name);
    // The cached variable fills itself from its own supplier on first use, so variables sharing a
    // name share one supplier call.
    if (cachedVar.value == null) {
      cachedVar.value = retrieveFromSupplier(cachedVar);
    }
    // An uncacheable requester drops the session entry after reading it, so the next lookup of
    // that name falls through to a supplier.
    if (!var.isCacheable()) {
      var.session.variables.remove(var.name);
    }
    log.debug("Returning cached value [{}] of variable '{}'", cachedVar.value, var.name);
    return cachedVar.value;
  }

  private double retrieveEvaluatedValue(LazyVariable var) {
    log.debug("Returning evaluated value [{}] of variable '{}'", var.value, var.name);
    return var.value;
  }

  private double retrieveFromSupplier(LazyVariable var) {
    try {
      StopWatch sw = new StopWatch();
      sw.start();
      double value = var.getAsDouble();
      sw.stop();
      log.debug("Retrieved value [{}] from supplier of variable '{}' ({})", value, var.name, sw);
      return value;
    } catch (Exception e) {
      // Any exception from the supplier is wrapped together with the variable's name.
      throw new EvaluationFailedException(String.format("Error retrieving the value for the [%s] variable",
          var.name), e);
    }
  }

}
