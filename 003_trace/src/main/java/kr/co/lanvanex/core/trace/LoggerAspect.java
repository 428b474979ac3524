/*
 * Around-advice that logs, at debug level, the class, method, selected arguments, return value and
 * elapsed time of mapped handler methods in Controller and RestController classes. Spring injects
 * the switch and the package prefix through setters into static fields, which every instance
 * shares. Calls on classes marked NotMonitor, or made while the switch is off, simply proceed.
 */
package kr.co.lanvanex.core.trace;

import com.google.gson.Gson;

import java.io.Serializable;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.ClassUtils;
import org.springframework.util.StopWatch;

@Aspect
public class LoggerAspect {

	private Logger log = LoggerFactory.getLogger(LoggerAspect.class);
	private static boolean isEnabled = false;
	private static String basepackage = "";

	@Value("${cntt.monitor.enable}")
	public void setEnable(boolean isEnable) {
		// Monitoring turns on only if the property is true and this logger has debug enabled when
		// the setter runs.
		isEnabled = isEnable && log.isDebugEnabled();
	}

	@Value("${cntt.monitor.basepackage}")
	public void setBasepackage(String base) {
		basepackage = base;
	}

	//@Controller / @RestController 클래스의 매핑 어노테이션이 붙은 메소드
	@Pointcut("(within(@org.springframework.stereotype.Controller *)" + " || within(@org.springframework.web.bind.annotation.RestController *))"
					+ " && (@annotation(org.springframework.web.bind.annotation.GetMapping)" + " || @annotation(org.springframework.web.bind.annotation.PostMapping)" + " || @annotation(org.springframework.web.bind.annotation.RequestMapping))")

	public void controller() {}

	@Around("controller()")
	public Object logPrint(ProceedingJoinPoint joinPoint) throws Throwable {
		if(isCannotMonitorAnnotationPresent(joinPoint) || !isEnabled){
			return joinPoint.proceed();
		}
		StopWatch watch = new StopWatch(joinPoint.getTarget().getClass().getName());
		log.debug("############################### Cntt log Aspect Start ################################");
		// The watch starts before argument logging, so the reported time also includes serializing
		// the arguments and the result.
		watch.start();

		String clazz = joinPoint.getSignature().getDeclaringTypeName();
		String method = joinPoint.getSignature().getName();
		Object[] args = joinPoint.getArgs();
		log.debug("Class : " + clazz);
		log.debug("Method : " + method);

		try {
			for (Object o : args) {
				if (o != null) {
					Class<? extends Object> argClazz = o.getClass();
					// Strings and wrapper values print via toString. Other arguments print as JSON
					// only if their class name starts with the configured package and the class is
					// Serializable; otherwise they are skipped.
					if (argClazz == String.class || ClassUtils.isPrimitiveOrWrapper(argClazz) || ClassUtils.isPrimitiveWrapperArray(argClazz)) {
						log.debug("{}.{}: argument[{}] : {}", clazz, method, argClazz.getName(), o);
					} else {
						if (argClazz.getName().startsWith(basepackage) && Serializable.class.isAssignableFrom(argClazz)) {
							log.debug("{}.{}: argument[{}] : {}", clazz, method, argClazz.getName(), new Gson().toJson(o, argClazz));
						}
					}
				}
			}
		} catch (Exception e) {
			// 인자 로깅 실패는 무시
		} catch (Throwable e) {
			// Failures while logging arguments are swallowed, but Errors and other non-Exception
			// throwables still propagate.
			throw e;
		}

		// If the controller throws, the exception propagates from here before the later finally,
		// so neither the time nor the End banner is logged.
		Object result = joinPoint.proceed();

		try {
			if (result != null) {
				Class<? extends Object> retClazz = result.getClass();
				if (Serializable.class.isAssignableFrom(retClazz)) {
					log.debug("{}.{}: return type[{}] : {}", clazz, method, retClazz.getName(), new Gson().toJson(result, retClazz));
				} else {
					log.debug("{}.{}: return type[{}] : {}", clazz, method, retClazz.getName(), result);
				}
			}
		} catch (Exception e) {
			// The finally block still runs first, so the timing and the End banner are logged even
			// when result logging fails.
			return result;
		} finally {
			watch.stop();
			log.debug("{}.{}:time estimated: {} ms", clazz, method, watch.getTotalTimeMillis());
			log.debug("############################### Cntt log Aspect End ##################################");
		}
		return result;
	}

	private boolean isCannotMonitorAnnotationPresent(ProceedingJoinPoint joinPoint) {
		return joinPoint.getTarget().getClass().isAnnotationPresent(NotMonitor.class);
	}
}
