/*
 * Runtime-retained marker for methods and types; LoggerAspect reads only NotMonitor, never this
 * annotation.
 */
package kr.co.lanvanex.core.trace;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Component
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Monitor {

}
