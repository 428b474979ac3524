package kr.co.lanvanex.core.trace;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * class Name : HiddenController
 * Description : @NotMonitor 로 로깅에서 빠지는 예제 컨트롤러
 */
@NotMonitor
@RestController
public class HiddenController {

	@GetMapping("/hidden")
	public String hidden() {
		return "not traced";
	}

}
