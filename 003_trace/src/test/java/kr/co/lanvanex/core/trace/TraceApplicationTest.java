/*
 * Boots TraceApplication with monitoring on and sends requests to the test controllers through
 * MockMvc. The output captured from stdout is then checked for the lines logged per call. A
 * controller marked @NotMonitor is expected to leave no trace in that output.
 */
package kr.co.lanvanex.core.trace;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * basepackage is this test package, so SampleOrder falls under it and its arguments and return
 * values are expected as JSON. Locale is outside it and is expected not to appear.
 */
@SpringBootTest(classes = TraceApplication.class, properties = { "cntt.monitor.enable=true", "cntt.monitor.basepackage=kr.co.lanvanex.core.trace",
		"logging.level.kr.co.lanvanex.core.trace=debug" })
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class TraceApplicationTest {

	@Autowired
	private MockMvc mockMvc;

	@Test
	void controllerCallsAreLogged(CapturedOutput output) throws Exception {
		mockMvc.perform(get("/sample/greet").param("name", "kim").param("count", "3")).andExpect(content().string("hello kim x3"));
		// The JSON body has no status, and the response is expected to carry the status that the
		// controller sets.
		mockMvc.perform(post("/sample/orders").contentType(MediaType.APPLICATION_JSON).content("{\"item\":\"pen\",\"quantity\":2}"))
				.andExpect(content().json("{\"item\":\"pen\",\"quantity\":2,\"status\":\"accepted\"}"));

		// Each logged argument and return line begins with the fully qualified class name, the
		// method name and a colon.
		String greet = "kr.co.lanvanex.core.trace.SampleController.greet: ";
		String order = "kr.co.lanvanex.core.trace.SampleController.order: ";
		// The int parameter is expected under java.lang.Integer, and the String return value is
		// expected in double quotes. The SampleOrder argument is logged before the status is set,
		// so it has no status field.
		assertThat(output.getOut()).contains("Class : kr.co.lanvanex.core.trace.SampleController", "Method : greet", "Method : order",
				greet + "argument[java.lang.String] : kim", greet + "argument[java.lang.Integer] : 3", greet + "return type[java.lang.String] : \"hello kim x3\"",
				"SampleController.greet:time estimated: ", order + "argument[kr.co.lanvanex.core.trace.SampleOrder] : {\"item\":\"pen\",\"quantity\":2}",
				order + "return type[kr.co.lanvanex.core.trace.SampleOrder] : {\"item\":\"pen\",\"quantity\":2,\"status\":\"accepted\"}", "SampleController.order:time estimated: ")
				.doesNotContain("argument[java.util.Locale]");
	}

	@Test
	void notMonitorControllerIsNotLogged(CapturedOutput output) throws Exception {
		mockMvc.perform(get("/hidden")).andExpect(content().string("not traced"));

		// Neither the aspect's banner text nor the class name may appear for the hidden
		// controller.
		assertThat(output.getOut()).doesNotContain("Cntt log Aspect", "HiddenController");
	}

}
