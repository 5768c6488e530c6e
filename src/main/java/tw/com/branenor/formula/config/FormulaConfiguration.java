/*
 * Lazily created Spring configuration that scans only the fn package and, with default filters
 * off, picks up only Component classes there, so BuiltinFns and FnCaller become beans.
 */
package tw.com.branenor.formula.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import tw.com.branenor.commons.config.BaseConfiguration;

@Lazy
@Configuration
@ComponentScan(
		basePackages = "tw.com.branenor.formula.fn", // 只掃描 fn 底下的類別
		useDefaultFilters = false,
		includeFilters = @ComponentScan.Filter(Component.class)
)
public class FormulaConfiguration extends BaseConfiguration {

}
