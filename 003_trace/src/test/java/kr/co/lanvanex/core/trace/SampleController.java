package kr.co.lanvanex.core.trace;

import java.util.Locale;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * class Name : SampleController
 * Description : LoggerAspect 가 로깅하는 호스트 앱의 예제 컨트롤러
 */
@RestController
public class SampleController {

	/**
	 * The Locale is neither a plain value nor of a class under basepackage, so it is not logged.
	 */
	@GetMapping("/sample/greet")
	public String greet(@RequestParam String name, @RequestParam int count, Locale locale) {
		return "hello " + name + " x" + count;
	}

	@PostMapping("/sample/orders")
	public SampleOrder order(@RequestBody SampleOrder order) {
		order.setStatus("accepted");
		return order;
	}

}
